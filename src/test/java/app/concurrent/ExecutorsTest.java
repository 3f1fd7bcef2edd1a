/*
 * Runs six 20 ms tasks through a BoundedExecutor with a limit of 2 on a four-thread pool. Atomic
 * counters record the most running at once and a synchronized list the start order. The test
 * expects exactly 2 at once and all six done within five seconds, although task 0 throws. It also
 * expects task 5 among the last two to start.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {
    @Test
    public void boundedExecutorRunsNoMoreThanItsLimitAtOnceInOrder() throws Exception {
        BoundedExecutor bounded = new BoundedExecutor(Executors.newFixedThreadPool(4), 2);
        AtomicInteger running = new AtomicInteger();
        AtomicInteger mostAtOnce = new AtomicInteger();
        List<Integer> started = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(6);
        for (int i = 0; i < 6; i++) {
            final int n = i;
            bounded.execute(() -> {
                started.add(n);
                // accumulateAndGet with Math::max keeps the peak of the running count across
                // threads without a lock.
                mostAtOnce.accumulateAndGet(running.incrementAndGet(), Math::max);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // The counters are updated before task 0 throws. If its permit were held, at most
                // one task could run afterwards and the later tasks would stall, so await would
                // time out.
                running.decrementAndGet();
                done.countDown();
                if (n == 0) {
                    throw new IllegalStateException("a failing task still frees its permit");
                }
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Exactly 2 shows the limit was both reached and never exceeded; with four pool threads,
        // more could have run without it.
        assertEquals(2, mostAtOnce.get());
        assertEquals(6, started.size());
        // The queue is first in, first out: only the two in flight may start out of order.
        assertTrue(started.indexOf(5) >= 4);
    }
}
