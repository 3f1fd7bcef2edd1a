/*
 * A Runnable that does not run the wrapped task itself. It hands the task and the completer,
 * wrapped in a CompletingRunnable, to the executor's service.
 */
package app.concurrent;

public final class CancellableRunnable implements Runnable {
    public final LiteExecutor executor;
    public final Runnable run;
    public final Completer cancellable;

    public CancellableRunnable(LiteExecutor schedulerExecutor, Runnable run, Completer cancellable) {
        this.executor = schedulerExecutor;
        this.run = run;
        this.cancellable = cancellable;
    }

    @Override
    public final void run() {
        this.executor.service.execute(new CompletingRunnable(this.run, this.cancellable, 1));
    }

}
