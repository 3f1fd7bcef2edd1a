// Stand-in for Firebase Realtime Database's retried operation.
package realtime;

public final class RetryRunnable implements Runnable {
    public final Runnable operation;

    public RetryRunnable(Runnable operation) {
        this.operation = operation;
    }

    @Override
    public void run() {
        operation.run();
    }
}
