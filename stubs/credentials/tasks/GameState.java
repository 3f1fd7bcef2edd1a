package credentials.tasks;

import java.util.concurrent.Executor;

import credentials.errors.CredentialResult;
import p0.ResultCallback;

/** Stand-in for the credentials library's lambda executor.execute { callback.onError(e) }. */
public final class GameState implements Runnable {
    public final Executor executor;
    public final ResultCallback callback;
    public final CredentialResult error;

    /**
     * kind is not stored, so every instance runs the same error hand-off.
     */
    public GameState(Executor executor, ResultCallback callback, CredentialResult error, int kind) {
        this.executor = executor;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        executor.execute(new ErrorDispatchRunnable(callback, error, 0));
    }
}
