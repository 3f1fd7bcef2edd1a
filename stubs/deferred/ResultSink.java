package deferred;

/** Stand-in for Firebase components' deferred handler chain. */
public final class ResultSink {
    public interface Slot {
        void complete(DeferredResult result);
    }
}
