package registry;

import java.util.concurrent.Executor;

import app.util.ObjectCallback;

/**
 * Runs work through its delegate executor; SerializationUtils.getInstance() sets it up.
 */
public final class Registry {
    public static Registry instance;
    public Executor delegate;

    public final void execute(final ObjectCallback callback) {
        delegate.execute(new Runnable() {
            @Override
            public void run() {
                // The callback always receives null, on whatever thread the delegate runs it.
                callback.accept2(null);
            }
        });
    }
}
