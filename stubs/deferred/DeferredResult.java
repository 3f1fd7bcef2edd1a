package deferred;

/** Stand-in for Firebase components' Provider: the value a deferred dependency resolves to. */
public interface DeferredResult {
    Object get();
}
