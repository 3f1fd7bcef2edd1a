package runnables;

import android.os.Process;
import android.os.StrictMode;

import app.concurrent.NamedThreadFactory;

/** Stand-in for firebase-common's thread-factory lambda: sets the thread's priority and policy, then runs the task. */
public final class WrappedRunnable implements Runnable {
    public final NamedThreadFactory factory;
    public final Runnable task;

    public WrappedRunnable(NamedThreadFactory factory, Runnable task, int kind) {
        this.factory = factory;
        this.task = task;
    }

    @Override
    public void run() {
        Process.setThreadPriority(factory.priority);
        if (factory.threadPolicy != null) {
            StrictMode.setThreadPolicy(factory.threadPolicy);
        }
        task.run();
    }
}
