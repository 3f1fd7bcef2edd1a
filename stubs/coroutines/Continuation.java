// Stand-in for the R8-renamed copy of Kotlin's Continuation: what to resume after a suspension.
package coroutines;

public interface Continuation<T> {
    void resumeWith(Object result);
}
