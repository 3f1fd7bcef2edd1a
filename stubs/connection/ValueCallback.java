package connection;

/** Stand-in for Firebase's two-way string result callback (obfuscated name in the app's code). */
public interface ValueCallback {
    void onResult(String result);

    void onError(String error);
}
