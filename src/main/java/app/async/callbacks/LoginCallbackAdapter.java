/*
 * Adapts a single stored value to several callback and provider interfaces, each method casting
 * value to the type it needs. Depending on the method, value is a task source completed from a
 * string result, a request body written as JSON, a listener fired with null, a game configuration
 * used for Google sign-in, or a raw value returned by get. Which methods can be used depends on
 * what the constructor stored.
 */
package app.async.callbacks;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.GoogleAuthCredential;

import java.io.IOException;
import java.util.ArrayList;

public final class LoginCallbackAdapter implements b4.JsonBodyWriter, c8.StringResultCallback, javax.inject.Provider, app.util.ValueCallback, p0.ResultCallback {

    public final Object value;

    /**
     * Keeps only the list; the billing result argument is not stored.
     */
    public LoginCallbackAdapter(com.android.billingclient.api.a_2 result, ArrayList list) {
        this.value = list;
    }

    @Override
    public void onSuccess(String result) {
        TaskCompletionSource source = (TaskCompletionSource) value;
        source.setResult(result);
    }

    @Override
    public void writeBody(JsonWriter writer) throws IOException {
        Object requestLogger = b4.RequestLogger.instance;
        writer.name("params").beginObject();
        byte[] body = (byte[]) value;
        // Length is measured on the raw bytes, not on the Base64 text.
        final int len = body.length;
        final String encoded = Base64.encodeToString(body, Base64.DEFAULT);
        // Bodies under 10000 bytes are sent in full as Base64. A 12000-byte body instead sends the
        // MD5 of its Base64 text, or no body field at all if the digest is null. bodylength is
        // written in both cases.
        if (len < 10000) {
            writer.name("body").value(encoded);
        } else {
            String md5 = b4.Hashing.digest(encoded, "MD5");
            if (md5 != null)
                writer.name("bodydigest").value(md5);
        }
        writer.name("bodylength").value(len);
        writer.endObject();
    }

    @Override
    public void onValue(Object param) {
        ha.ResultListener listener = (ha.ResultListener) value;
        listener.onResult(null);
    }

    @Override
    public void onFailure(String errorMessage) {
        TaskCompletionSource source = (TaskCompletionSource) value;
        source.setException(new Exception(errorMessage));
    }

    public void onGoogleLoginFailed(Object failure) {
        b4.Messages.show(((app.base.GameConfig) value).host, "Failed to Google login.");
    }

    /**
     * Only a TypedCredential of the Google ID token type is handled; any other credential returns
     * without action.
     */
    public void onCredentialResponse(Object credentialResponse) {
        p0.CredentialData response = (p0.CredentialData) credentialResponse;

        app.base.GameConfig config = (app.base.GameConfig) value;

        final p0.BaseCredential credential = response.credential;
        if (credential instanceof p0.TypedCredential &&
                credential.type.equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
            try {
                m6.GoogleIdToken googleIdTokenCredential = m6.GoogleIdToken.from(credential.data);
                String idToken = googleIdTokenCredential.idToken;

                // Sign in to Firebase with using the token
                GoogleAuthCredential firebaseCredential = new GoogleAuthCredential(idToken, null);
                // The Firebase sign-in result is delivered to a SignInListener for the same
                // config.
                config.auth.e(firebaseCredential).addOnCompleteListener(new app.base.SignInListener(config));
                return;
            } catch (Exception e) {
                // Errors from parsing or from setting up sign-in are passed to config.fail with
                // the exception message.
                config.fail(e.getMessage());
                return;
            }
        }
    }

    /**
     * Returns value exactly as stored, without a cast.
     */
    @Override
    public final Object get() {
        return value;
    }

    public LoginCallbackAdapter(final Object value) {
        this.value = value;
    }
}
