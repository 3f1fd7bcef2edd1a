package p0;

/**
 * Stand-in for androidx.credentials' CredentialManagerCallback: receives a result or an error
 * (onResult / onError in the library; the app's callback names them as below).
 */
public interface ResultCallback<R, E> {
    void onCredentialResponse(R result);

    void onGoogleLoginFailed(E error);
}
