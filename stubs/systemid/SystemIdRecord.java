// Stand-in for WorkManager's SystemIdInfo: a work spec id and its system (job) id.
package systemid;

public final class SystemIdRecord {
    public final String workSpecId;
    public final int systemId;

    public SystemIdRecord(String workSpecId, int systemId) {
        this.workSpecId = workSpecId;
        this.systemId = systemId;
    }
}
