// Stand-in for Room's insertion adapter of WorkManager's Preference entity (insert or replace).
package preferences;

import android.database.sqlite.SQLiteStatement;

import androidx.work.impl.WorkDatabase;

public final class PreferenceEntryInsertAdapter {
    public final WorkDatabase database;

    public PreferenceEntryInsertAdapter(WorkDatabase database) {
        this.database = database;
    }

    public void insert(PreferenceEntry entry) {
        // A new statement is compiled on each call, where Room reuses one cached statement.
        SQLiteStatement statement = database.db.compileStatement("INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)");
        statement.bindString(1, entry.key);
        if (entry.value == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, entry.value);
        }
        statement.executeInsert();
    }
}
