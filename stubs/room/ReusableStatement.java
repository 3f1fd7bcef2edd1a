// Stand-in for Room's SharedSQLiteStatement: one compiled statement lent out and given back.
package room;

import sqlite.SqlStatement;
import sqlstore.Database;

public abstract class ReusableStatement {
    public final Database database;

    protected ReusableStatement(Database database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public SqlStatement acquire() {
        // Unlike Room, this compiles a new statement on each call and makes no main-thread check.
        return new SqlStatement(database.db.compileStatement(createQuery()));
    }

    public void release(SqlStatement statement) {
        statement.statement.clearBindings();
    }
}
