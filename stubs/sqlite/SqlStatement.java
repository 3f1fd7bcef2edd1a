// Stand-in for SupportSQLiteStatement: a compiled statement with bound arguments.
package sqlite;

import android.database.sqlite.SQLiteStatement;

public final class SqlStatement {
    public final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void execute() {
        statement.execute();
    }
}
