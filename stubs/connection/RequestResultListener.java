// Stand-in for Firebase Realtime Database's RequestResultCallback: the status (null = ok) and reason of a request.
package connection;

public interface RequestResultListener {
    void onRequestResult(String status, String reason);
}
