/*
 * Creates threads through the platform's default factory. Each runnable is first wrapped together
 * with this factory, and every thread is named with the prefix and a running number.
 */
package app.concurrent;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import runnables.WrappedRunnable;

public final class NamedThreadFactory implements ThreadFactory {
    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * Starts at zero. getAndIncrement keeps the numbers unique even when several threads are
     * created at once.
     */
    public final AtomicLong threadCounter = new AtomicLong();
    public final String namePrefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(Runnable r) {
        r = new WrappedRunnable(this, r, 5);
        Thread result = defaultFactory.newThread(r);
        Locale locale = Locale.ROOT;
        long threadNumber = threadCounter.getAndIncrement();
        // With the prefix "Firebase Lite", the first thread is named "Firebase Lite Thread #0" and
        // the second "Firebase Lite Thread #1".
        result.setName(namePrefix + " Thread #" + threadNumber);
        return result;
    }
}
