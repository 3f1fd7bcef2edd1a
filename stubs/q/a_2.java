/*
 * Keeps AbstractResolvableFuture's one-time completion but offers no listeners or setFuture, and
 * waiters block on this object's monitor.
 */
package q;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for androidx.concurrent's AbstractResolvableFuture: a future completed once, by a value,
 * a failure or a cancellation; b() runs after it completes.
 */
public abstract class a_2<V> implements Future<V> {
    private static final Object NULL = new Object();

    // Null while pending; then the value (NULL for null), a Failure, or a b_2 cancellation.
    public volatile Object a;

    /** Cancellation; a tells whether the canceller asked to interrupt. */
    public static final class b_2 {
        public final boolean a;

        b_2(boolean interrupt) {
            this.a = interrupt;
        }
    }

    static final class Failure {
        final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    public void b() {
    }

    private boolean complete(Object outcome) {
        synchronized (this) {
            if (a != null) {
                return false;
            }
            a = outcome;
            notifyAll();
        }
        b();
        return true;
    }

    public boolean setResult(V value) {
        return complete(value == null ? NULL : value);
    }

    public boolean setException(Throwable t) {
        // A null cause is accepted here, whereas androidx rejects it with a NullPointerException.
        return complete(new Failure(t));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Only the interrupt flag is recorded, while androidx also calls interruptTask when asked
        // to interrupt.
        return complete(new b_2(mayInterruptIfRunning));
    }

    @Override
    public boolean isCancelled() {
        return a instanceof b_2;
    }

    @Override
    public boolean isDone() {
        return a != null;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (a == null) {
                wait();
            }
        }
        return outcome();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (a == null) {
                long left = end - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return outcome();
    }

    @SuppressWarnings("unchecked")
    private V outcome() throws ExecutionException {
        Object o = a;
        if (o instanceof b_2) {
            throw new CancellationException("Task was cancelled.");
        }
        if (o instanceof Failure) {
            throw new ExecutionException(((Failure) o).cause);
        }
        return o == NULL ? null : (V) o;
    }
}
