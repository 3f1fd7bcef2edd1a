/*
 * Tests three helpers. RemoteQueryObserver hands each request result to its executor and raises
 * the events the executor returns. RemoteQueryObserver gives its cached node only when the
 * snapshot is marked complete. SystemIdInfoDao builds a WebSocket upgrade request and checks the
 * server's status line.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import core.EventRepository;
import core.ResetClickListener;
import database.QueryError;
import dbnode.IndexedTree;
import dbnode.TreeNode;
import j8.BehaviourListener;
import viewcache.CachedSnapshot;
import websocket.WebSocketException;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class LibraryHelpersTest {
    @Test
    public void listenResultRaisesTheEventsOfItsCompletion() {
        List<String> raised = new ArrayList<>();
        List<QueryError> errors = new ArrayList<>();
        RemoteQueryObserver observer = new RemoteQueryObserver();
        // The executor records the error it receives and returns one event whose action appends
        // "value", so each result raises exactly one entry.
        observer.queryExecutor = (ResetClickListener.CompletionListener) error -> {
            errors.add(error);
            return Collections.singletonList(new BehaviourListener("value", () -> raised.add("value")));
        };
        observer.liveDataHolder = new EventRepository();
        // A null status yields a null error, while a status string yields an error that carries
        // it.
        observer.onRequestResult(null, null);
        observer.onRequestResult("permission_denied", "no access");
        assertNull(errors.get(0));
        assertEquals("permission_denied", errors.get(1).status);
        // Both results raised their event, one for the success and one for the failure.
        assertEquals(List.of("value", "value"), raised);
    }

    @Test
    public void cachedNodeIsGivenOnlyWhenComplete() {
        TreeNode node = new TreeNode("x");
        // The second CachedSnapshot argument marks completeness; when it is false, no node is
        // given.
        RemoteQueryObserver partial = new RemoteQueryObserver(null, new CachedSnapshot(new IndexedTree(node), false, false));
        assertNull(partial.getCachedNode());
        RemoteQueryObserver complete = new RemoteQueryObserver(null, new CachedSnapshot(new IndexedTree(node), true, false));
        assertSame(node, complete.getCachedNode());
        // withQuery with a new complete tree still returns the node it already held, not the new
        // "y" node.
        assertSame(node, complete.withQuery(new IndexedTree(new TreeNode("y")), true, false).getCachedNode());
    }

    @Test
    public void handshakeRequestCarriesTheUpgradeHeaders() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("User-Agent", "checkers");
        // The request line keeps the path together with its query, and the Host header keeps the
        // port.
        SystemIdInfoDao dao = new SystemIdInfoDao(URI.create("wss://db.example:8443/.ws?v=5"), "a2V5", extra);
        // The fixed upgrade headers come first, then the extra headers, and a blank CRLF line ends
        // the request.
        assertEquals("GET /.ws?v=5 HTTP/1.1\r\nHost: db.example:8443\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Version: 13\r\nSec-WebSocket-Key: a2V5\r\nUser-Agent: checkers\r\n\r\n",
                new String(dao.buildHandshakeRequest(), Charset.defaultCharset()));
        // A 101 status passes without throwing.
        SystemIdInfoDao.checkStatusLine("HTTP/1.1 101 Switching Protocols");
        try {
            SystemIdInfoDao.checkStatusLine("HTTP/1.1 404 Not Found");
            fail();
        } catch (WebSocketException e) {
            // Any other status throws, with the status code and a lower-cased reason phrase in the
            // message.
            assertEquals("connection failed: 404 not found", e.getMessage());
        }
    }
}
