// Stand-in for the R8-renamed copy of Kotlin's ContinuationImpl: a continuation that may be
// wrapped by its dispatcher (interceptor); intercepted() returns the wrapper, made once.
package coroutinebase;

import java.util.function.UnaryOperator;

import coroutines.Continuation;

public abstract class ContinuationImpl implements Continuation<Object> {
    private final UnaryOperator<Continuation<Object>> interceptor;
    private Continuation<Object> intercepted;

    protected ContinuationImpl(UnaryOperator<Continuation<Object>> interceptor) {
        this.interceptor = interceptor;
    }

    public final Continuation<Object> intercepted() {
        if (intercepted == null) {
            intercepted = interceptor == null ? this : interceptor.apply(this);
        }
        return intercepted;
    }
}
