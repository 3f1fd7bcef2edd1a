package androidx.activity.result;

/**
 * Stand-in for androidx.activity.result.ActivityResultCallback under the shrunk name the code
 * calls: receives the parsed result of a launched request.
 */
public interface a_2 {
    void a(Object result);
}
