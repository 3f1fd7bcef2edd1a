package app.concurrent;

/** Stand-in for firebase-common's DelegatingScheduledFuture.Completer: completes its outer future. */
public final class Completer {
    public final ScheduledCompletableFuture outer;

    public Completer(ScheduledCompletableFuture outer) {
        this.outer = outer;
    }
}
