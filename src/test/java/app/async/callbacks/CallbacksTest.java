package app.async.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
        new DispatchRunnable(view, "Draw in 12 moves", 6).run();
        assertEquals("Draw in 12 moves", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billingTimeoutCancelsOnlyAStillRunningTask() {
        AtomicInteger timeouts = new AtomicInteger();
        CompletableFuture<Object> running = new CompletableFuture<>();
        new DispatchRunnable(running, (Runnable) timeouts::incrementAndGet, 0).run();
        assertTrue(running.isCancelled());
        assertEquals(1, timeouts.get());

        CompletableFuture<Object> finished = CompletableFuture.completedFuture("done");
        new DispatchRunnable(finished, (Runnable) timeouts::incrementAndGet, 0).run();
        assertFalse(finished.isCancelled());
        assertEquals(1, timeouts.get());
    }
}
