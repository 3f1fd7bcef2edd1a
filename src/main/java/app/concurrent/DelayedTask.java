/*
 * Holds a task, a delay and a time unit for a one-shot schedule. When given a completer, it places
 * a CancellableRunnable on the executor's scheduler after the delay, so the task later runs on the
 * executor's service. It returns the scheduler's future.
 */
package app.concurrent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTask implements ScheduledCompletableFuture.Scheduler {
    public final LiteExecutor executor;
    public final Runnable task;
    public final long delay;
    public final TimeUnit unit;

    public DelayedTask(LiteExecutor executor, Runnable task, long delay, TimeUnit unit) {
        this.executor = executor;
        this.task = task;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(Completer completer) {
        LiteExecutor liteExecutor = this.executor;
        return liteExecutor.scheduler.schedule(new CancellableRunnable(liteExecutor, this.task, completer), this.delay, this.unit);
    }

}
