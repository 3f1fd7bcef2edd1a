/*
 * A Callable whose call does not run the wrapped callable. It submits that callable, bundled with
 * the completer in a ResultDispatchRunnable, to the executor's service and returns the future from
 * that submit.
 */
package app.concurrent;

import credentials.tasks.ResultDispatchRunnable;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final LiteExecutor executor;
    public final Callable callable;
    public final Completer completer;

    public CallableTask(LiteExecutor executor, Callable callable, Completer completer) {
        this.executor = executor;
        this.callable = callable;
        this.completer = completer;
    }

    @Override
    public final Object call() {
        return this.executor.service.submit(new ResultDispatchRunnable(this.callable, this.completer, 6));
    }

}
