package app.concurrent;

/** Stand-in for firebase-common's schedule(Runnable) pool lambda: runs the task, then completes the future. */
public final class CompletingRunnable implements Runnable {
    public final Runnable task;
    public final Completer completer;

    public CompletingRunnable(Runnable task, Completer completer, int kind) {
        this.task = task;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            task.run();
            completer.outer.setResult(null);
        } catch (Exception e) {
            completer.outer.setException(e);
        }
    }
}
