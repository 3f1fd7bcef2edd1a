// Stand-in for Firebase Realtime Database's token callback: a token or an error message.
package c8;

public interface StringResultCallback {
    void onSuccess(String result);

    void onFailure(String errorMessage);
}
