// Stand-in for a Room insertion adapter of WorkManager (obfuscated name b_2); kind 0 is the
// Dependency entity (work spec id, prerequisite id).
package v2;

import android.database.sqlite.SQLiteStatement;

import sqlstore.Database;

public final class b_2 {
    public final Database database;
    public final int kind;

    public b_2(Database database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    public void insert(String workSpecId, String prerequisiteId) {
        // kind is stored but never read, so every kind writes Dependency rows.
        SQLiteStatement statement = database.db.compileStatement("INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)");
        statement.bindString(1, workSpecId);
        statement.bindString(2, prerequisiteId);
        statement.executeInsert();
    }
}
