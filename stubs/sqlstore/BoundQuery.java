// Stand-in for Room's RoomSQLiteQuery: a query with its bound arguments (null allowed).
package sqlstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public final class BoundQuery {
    public final String sql;
    private final String[] args;

    private BoundQuery(int argCount, String sql) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static BoundQuery acquire(int argCount, String sql) {
        return new BoundQuery(argCount, sql);
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    /**
     * This is empty here; Room's RoomSQLiteQuery returns itself to a shared pool for reuse.
     */
    public void release() {
    }

    Cursor run(SQLiteDatabase db) {
        return db.rawQueryWithFactory((database, driver, table, query) -> {
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    query.bindNull(i + 1);
                } else {
                    query.bindString(i + 1, args[i]);
                }
            }
            return new SQLiteCursor(driver, table, query);
        }, sql, null, null);
    }
}
