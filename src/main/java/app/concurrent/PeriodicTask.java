/*
 * Holds a task, an initial delay, a period and a time unit. When given a completer, it registers a
 * RunnableTask at a fixed rate on the executor's scheduler and returns the scheduler's future.
 */
package app.concurrent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PeriodicTask implements ScheduledCompletableFuture.Scheduler {
    public final LiteExecutor executor;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public PeriodicTask(LiteExecutor executor, Runnable task, long initialDelay, long period, TimeUnit unit) {
        this.executor = executor;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(Completer completer) {
        LiteExecutor liteExecutor = this.executor;
        // Each tick only passes the task to the service. With an initial delay of 1 and a period
        // of 5 seconds, ticks are due at 1, 6 and 11 seconds.
        return liteExecutor.scheduler.scheduleAtFixedRate(new RunnableTask(liteExecutor, this.task, completer), this.initialDelay, this.period, this.unit);
    }

}
