// Stand-in for Room's insertion adapter of WorkManager's SystemIdInfo (insert or replace).
package systemid;

import android.database.sqlite.SQLiteStatement;

import sqlstore.Database;

public final class SystemIdInsertAdapter {
    public final Database database;

    public SystemIdInsertAdapter(Database database) {
        this.database = database;
    }

    public void insert(SystemIdRecord record) {
        // This compiles a new statement on each call; Room's adapter reuses one shared statement.
        SQLiteStatement statement = database.db.compileStatement("INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)");
        statement.bindString(1, record.workSpecId);
        statement.bindLong(2, record.systemId);
        statement.executeInsert();
    }
}
