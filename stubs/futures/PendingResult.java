// Stand-in for WorkManager's SettableFuture: h sets a value, j takes the outcome of another future.
package futures;

import java.util.concurrent.ExecutionException;

public class PendingResult extends q.a_2<Object> {
    public boolean h(Object value) {
        return setResult(value);
    }

    /**
     * Always returns true, unlike setFuture, which returns false when already done.
     */
    public boolean j(PendingResult other) {
        Thread waiter = new Thread(() -> {
            try {
                setResult(other.get());
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (Exception e) {
                cancel(false);
            }
        });
        waiter.setDaemon(true);
        waiter.start();
        return true;
    }
}
