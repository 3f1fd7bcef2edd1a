/*
 * Relays the outcome of a remote query. A non-null status hash becomes a QueryError, and a null
 * hash means no error. The listener in queryExecutor turns that outcome into events, which are
 * raised through the repository in liveDataHolder. The untyped fields hold different types
 * depending on the constructor, so each method's casts need matching contents.
 */
package app.util;

import connection.RequestResultListener;
import core.EventRepository;
import core.ResetClickListener;
import database.QueryError;
import dbnode.IndexedTree;
import dbnode.TreeNode;
import viewcache.CachedSnapshot;

import java.util.List;

public final class RemoteQueryObserver implements RequestResultListener {

   public TreeNode getCachedNode() {
        return getCachedNode((CachedSnapshot) liveDataHolder);
    }

    @Override
    public void onRequestResult(String hash, String payload) {
        // A null hash is treated as success, so onComplete receives a null error.
        QueryError warning = hash != null ? QueryError.fromStatus(hash, payload) : null;
		final List events = ((ResetClickListener.CompletionListener) queryExecutor).onComplete(warning);
        ((EventRepository) liveDataHolder).eventRaiser.raiseEvents(events);
    }

    public Object queryExecutor;
    public Object liveDataHolder;

    public RemoteQueryObserver() {
    }

    public RemoteQueryObserver(CachedSnapshot liveEvent, CachedSnapshot blockingLiveEvent) {
        queryExecutor = liveEvent;
        liveDataHolder = blockingLiveEvent;
    }

    /**
     * Pairs a fresh snapshot for the given query with this observer's existing liveDataHolder.
     */
    public RemoteQueryObserver withQuery(IndexedTree query, boolean complete, boolean filtered) {
        return new RemoteQueryObserver(
                new CachedSnapshot(query, complete, filtered), (CachedSnapshot)liveDataHolder);
    }

    private static TreeNode getCachedNode(CachedSnapshot blockingLiveEvent) {
        // An incomplete snapshot yields null rather than a partial node.
        return blockingLiveEvent.complete ? blockingLiveEvent.snapshot.node : null;
    }
}
