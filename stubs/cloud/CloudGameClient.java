// Stand-in for the Play Games saved-games client base that the online game extends: it holds the
// cloud saves of the signed-in player.
package cloud;

public abstract class CloudGameClient {
    public CloudSaves cloudSaves;
}
