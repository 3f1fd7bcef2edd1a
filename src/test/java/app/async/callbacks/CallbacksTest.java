/*
 * Runs the billing and UI callback classes directly, without a bound billing service. It covers
 * DispatchRunnable used as a toast and as a timeout, AcknowledgePurchaseCallable, the acknowledge
 * and product-query timeouts reporting to their listeners, and BoardView's posted figure
 * animations. The acknowledge tests share one codes list, and each listener call appends to it.
 */
package app.async.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import billing.BillingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    @Test
    public void textTaskShowsItsTextAsAToastOnTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Built with a view and text, the runnable shows the text as a toast.
        new DispatchRunnable(view, "Draw in 12 moves", 6).run();
        assertEquals("Draw in 12 moves", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billingTimeoutCancelsOnlyAStillRunningTask() {
        AtomicInteger timeouts = new AtomicInteger();
        CompletableFuture<Object> running = new CompletableFuture<>();
        // Built with a future and a Runnable, it cancels the future and runs the Runnable only
        // while the future is unfinished; the completed future below stays uncancelled and the
        // count stays at 1.
        new DispatchRunnable(running, (Runnable) timeouts::incrementAndGet, 0).run();
        assertTrue(running.isCancelled());
        assertEquals(1, timeouts.get());

        CompletableFuture<Object> finished = CompletableFuture.completedFuture("done");
        new DispatchRunnable(finished, (Runnable) timeouts::incrementAndGet, 0).run();
        assertFalse(finished.isCancelled());
        assertEquals(1, timeouts.get());
    }

    private final List<Integer> codes = new ArrayList<>();
    /**
     * Records each acknowledge result's a field in call order.
     */
    private final BillingManager.AcknowledgeListener listener = result -> codes.add(result.a);

    private BillingClientImpl client() {
        return new BillingClientImpl(null, RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void acknowledgeResultReachesTheListener() {
        BillingClientImpl client = client();
        // Before the service is bound, the call reports -1.
        new AcknowledgePurchaseCallable(client, listener, new PurchaseRequest("token")).call();
        client.serviceBound = true;
        client.service = (apiVersion, packageName, purchaseToken, extras) -> {
            Bundle reply = new Bundle();
            // The service lambda answers 0 only for the token "token" at API version 9, so a 0 in
            // the list shows that the callable passed both.
            reply.putInt("RESPONSE_CODE", "token".equals(purchaseToken) && apiVersion == 9 ? 0 : 6);
            return reply;
        };
        new AcknowledgePurchaseCallable(client, listener, new PurchaseRequest("token")).call();
        // After the three calls the listener has seen -1, 0 and then 5; the empty token gives 5.
        new AcknowledgePurchaseCallable(client, listener, new PurchaseRequest("")).call();
        assertEquals(List.of(-1, 0, 5), codes);
    }

    @Test
    public void acknowledgeTimeoutReachesTheListener() {
        new SwitchRunnable(client(), listener).run();
        // The timeout result arrives through the main looper, so the single -3 appears only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-3), codes);
    }

    @Test
    public void productQueryTimeoutHandsTheListenerEmptyLists() {
        List<QueryResult> results = new ArrayList<>();
        // A timed-out product query still calls the listener once, with an empty details list.
        new DeferredTask(client(), (com.android.billingclient.api.ProductDetailsResponseListener) results::add, 0).run();
        assertEquals(1, results.size());
        assertTrue(results.get(0).productDetailsList.isEmpty());
    }

    @Test
    public void boardViewAnimationsStartWhenPosted() throws Exception {
        // The board is not on screen, so what it posts runs at once.
        app.puzzle.render.BoardView board = new app.puzzle.render.BoardView(RuntimeEnvironment.getApplication(), null) {
            @Override
            public boolean post(Runnable action) {
                action.run();
                return true;
            }
        };
        elmelio.ui.games.CustomDraw figure = new elmelio.ui.games.CustomDraw(board, elmelio.echeckers.R.drawable.man_white);
        board.placeFigure(figure, 2, 5, true);
        // A placed figure starts fully transparent and fades to 255 within 300 ms.
        assertEquals(0, figure.image.getAlpha());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(255, figure.image.getAlpha());

        board.moveFigure(2, 5, 3, 4, null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // After the move animation, the figure's bounds begin at the target cell's corner.
        assertEquals(board.cellX(3), figure.getBounds().left);
        assertEquals(board.cellY(4), figure.getBounds().top);
    }
}
