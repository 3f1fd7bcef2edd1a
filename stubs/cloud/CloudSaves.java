// Stand-in for the Play Games saved-games helper: the name and version of the save and the
// snapshot session while one is open.
package cloud;

public final class CloudSaves {
    public SnapshotSession session;
    public boolean loading;
    public int version;
    public String saveName;
    public CloudGameClient client;
}
