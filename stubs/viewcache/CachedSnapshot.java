// Stand-in for Firebase Realtime Database's CacheNode: a snapshot and whether it is complete and filtered.
package viewcache;

import dbnode.IndexedTree;

public final class CachedSnapshot {
    public final IndexedTree snapshot;
    public final boolean complete;
    public final boolean filtered;

    public CachedSnapshot(IndexedTree snapshot, boolean complete, boolean filtered) {
        this.snapshot = snapshot;
        this.complete = complete;
        this.filtered = filtered;
    }
}
