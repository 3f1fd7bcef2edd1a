package app.util;

import java.util.concurrent.Executor;

/**
 * Runs the work at once on the calling thread.
 */
public final class DefaultDelegate implements Executor {
    public static final DefaultDelegate instance = new DefaultDelegate();

    @Override
    public void execute(Runnable command) {
        // There is no thread switch: the caller waits for the command and gets any exception it
        // throws.
        command.run();
    }
}
