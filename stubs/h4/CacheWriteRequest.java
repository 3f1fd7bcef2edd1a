// Stand-in for a Google Mobile Ads cache write: the manager and the key to store under.
package h4;

public final class CacheWriteRequest {
    public final DiskCachingManager manager;
    public final String key;

    public CacheWriteRequest(DiskCachingManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }
}
