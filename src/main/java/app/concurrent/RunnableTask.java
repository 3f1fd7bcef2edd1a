/*
 * Runs as each periodic tick. It does no work itself and submits the wrapped runnable, bundled
 * with the completer in a ResultDispatchRunnable, to the executor's service.
 */
package app.concurrent;

import credentials.tasks.ResultDispatchRunnable;

public final class RunnableTask implements Runnable {
    public final LiteExecutor executor;
    public final Runnable run;
    public final Completer completer;


    public RunnableTask(LiteExecutor executor, Runnable run, Completer completer) {
        this.executor = executor;
        this.run = run;
        this.completer = completer;
    }

    @Override
    public final void run() {
        this.executor.service.execute(new ResultDispatchRunnable(this.run, completer, 5));
    }

}
