package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import core.EventRepository;
import core.ResetClickListener;
import database.QueryError;
import dbnode.IndexedTree;
import dbnode.TreeNode;
import j8.BehaviourListener;
import viewcache.CachedSnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LibraryHelpersTest {
    @Test
    public void listenResultRaisesTheEventsOfItsCompletion() {
        List<String> raised = new ArrayList<>();
        List<QueryError> errors = new ArrayList<>();
        RemoteQueryObserver observer = new RemoteQueryObserver();
        observer.queryExecutor = (ResetClickListener.CompletionListener) error -> {
            errors.add(error);
            return Collections.singletonList(new BehaviourListener("value", () -> raised.add("value")));
        };
        observer.liveDataHolder = new EventRepository();
        observer.onRequestResult(null, null);
        observer.onRequestResult("permission_denied", "no access");
        assertNull(errors.get(0));
        assertEquals("permission_denied", errors.get(1).status);
        assertEquals(List.of("value", "value"), raised);
    }

    @Test
    public void cachedNodeIsGivenOnlyWhenComplete() {
        TreeNode node = new TreeNode("x");
        RemoteQueryObserver partial = new RemoteQueryObserver(null, new CachedSnapshot(new IndexedTree(node), false, false));
        assertNull(partial.getCachedNode());
        RemoteQueryObserver complete = new RemoteQueryObserver(null, new CachedSnapshot(new IndexedTree(node), true, false));
        assertSame(node, complete.getCachedNode());
        assertSame(node, complete.withQuery(new IndexedTree(new TreeNode("y")), true, false).getCachedNode());
    }
}
