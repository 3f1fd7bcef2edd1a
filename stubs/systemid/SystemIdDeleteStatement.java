// Stand-in for WorkManager's SystemIdInfo delete statement.
package systemid;

import room.ReusableStatement;
import sqlstore.Database;

public final class SystemIdDeleteStatement extends ReusableStatement {
    public SystemIdDeleteStatement(Database database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }
}
