package provision;

import deferred.ResultSink;

/** Stand-in for Firebase components' OptionalProvider: unset until provided once; sink waits for it. */
public final class DeferredValue {
    public static final Object UNSET = new Object();
    public Object value = UNSET;
    public ResultSink.Slot sink;

    public DeferredValue(ResultSink.Slot sink) {
        this.sink = sink;
    }
}
