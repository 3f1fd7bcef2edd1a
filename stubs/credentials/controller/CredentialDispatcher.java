package credentials.controller;

import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import p0.ResultCallback;

/**
 * Stand-in for androidx.credentials' CredentialProviderController base: holds the caller's
 * callback and the executor its result is delivered on.
 */
public abstract class CredentialDispatcher {
    public ResultCallback callback;
    public Executor executor;

    protected CredentialDispatcher(ResultCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public Executor getExecutor() {
        return executor;
    }

    /** The executor, under the name some callers use. */
    public Executor h() {
        return executor;
    }

    /** Runs the callback unless the request was cancelled. */
    public static void cancelOrCallback(CancellationSignal signal, Runnable callback) {
        if (signal == null || !signal.isCanceled()) {
            callback.run();
        }
    }
}
