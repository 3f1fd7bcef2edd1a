// Stand-in for WorkManager's WorkDatabase: the Preference, Dependency and SystemIdInfo tables on SQLite.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

import sqlstore.Database;

public class WorkDatabase extends Database {
    public WorkDatabase(SQLiteDatabase db) {
        super(db);
        // Only three tables, made here by hand; WorkManager's Room schema has more.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`))");
    }
}
