// Stand-in for Google Mobile Ads' DiskCachingManager: where cached ad signal responses are stored.
package h4;

public final class DiskCachingManager {
    public final CacheStore store;
    public boolean disabled;

    public DiskCachingManager(CacheStore store) {
        this.store = store;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /** The text written to disk for a raw response. */
    public static String encodeForDisk(String rawResponse) {
        return rawResponse;
    }
}
