// Stand-in for a library result callback.
package ha;

public interface ResultListener {
    void onResult(Object result);
}
