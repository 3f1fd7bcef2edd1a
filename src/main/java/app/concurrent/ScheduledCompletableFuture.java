/*
 * A future that is completed through a Completer given to a scheduler. Its delay, ordering and
 * cancellation are all forwarded to the ScheduledFuture that the scheduler returns.
 */
package app.concurrent;

import android.annotation.SuppressLint;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressLint("RestrictedApi")
public final class ScheduledCompletableFuture<V> extends q.a_2<V> implements ScheduledFuture<V> {
    public final ScheduledFuture<?> scheduledFuture;

    public interface Scheduler<T> {
        ScheduledFuture schedule(Completer completer);
    }

    /**
     * Scheduling happens inside the constructor, so the work is already queued when construction
     * returns.
     */
    public ScheduledCompletableFuture(Scheduler<V> scheduler) {
        scheduledFuture = scheduler.schedule(new Completer(this));
    }

    // Cancels the underlying scheduled future, interrupting it if this future's cancellation did.
    @Override
    public final void b() {
        // Interruption is requested only when the stored state is a cancellation record whose flag
        // is set. In every other case the scheduled future is cancelled without interrupting.
        boolean mayInterrupt = a instanceof q.a_2.b_2 && ((q.a_2.b_2) a).a;
        this.scheduledFuture.cancel(mayInterrupt);
    }

    @Override
    public final int compareTo(Delayed delayed) {
        return this.scheduledFuture.compareTo(delayed);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.scheduledFuture.getDelay(unit);
    }

}
