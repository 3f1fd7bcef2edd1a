/*
 * Passes submitted tasks to a delegate executor only while a fair semaphore still has permits, so
 * no more than the given number of tasks are handed over at once. Each call to execute first
 * queues the task and then drains the queue. Each drained task is wrapped in a CallbackRunnable
 * that receives this executor.
 */
package app.concurrent;

import credentials.tasks.CallbackRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * Provide an Executor decorator that limits concurrency to some specifiable limit.
 */
public final class BoundedExecutor implements Executor {
    public final Executor delegate;
    public final Semaphore semaphore;
    public final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    /**
     * Zero or a negative permit count throws before any field is set.
     */
    public BoundedExecutor(Executor executor, int permits) {
        boolean positive = permits > 0;
        if (!positive)
            throw new IllegalArgumentException("concurrency must be positive.");
        delegate = executor;
        semaphore = new Semaphore(permits, true);
    }

    public final void drainQueue() {
        // With 2 permits and 3 queued tasks, two permits are taken and two tasks are delegated,
        // and the third task waits in the queue for a later drain.
        while (semaphore.tryAcquire()) {
            Runnable r = queue.poll();
            if (r == null) {
                // No more work to do; give back the permit just taken.
                semaphore.release();
                break;
            } else {
                delegate.execute(new CallbackRunnable(this, r, 6));
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        queue.offer(runnable);
        drainQueue();
    }

}
