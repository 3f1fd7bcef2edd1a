// Stand-in for androidx.credentials' CredentialManager asked for a Google ID credential: the
// device has one local Google account, and every request hands back its Google ID token
// credential on the main thread. The token is JWT-shaped; its payload names the account.
package p0;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public final class CredentialManager {
    public static final String ACCOUNT_ID = "100000000000000000001";
    public static final String ACCOUNT_EMAIL = "player@localhost";
    public static final String ACCOUNT_NAME = "Player";

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    /**
     * Always succeeds without any account picker, so onGoogleLoginFailed is never called, and the
     * result is posted to the main looper rather than to a caller's executor.
     */
    public void getCredential(Activity activity, String serverClientId, final ResultCallback callback) {
        final Bundle data = new Bundle();
        data.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID", ACCOUNT_EMAIL);
        data.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME", ACCOUNT_NAME);
        data.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", idToken(serverClientId));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCredentialResponse(new CredentialData(new TypedCredential(
                        "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", data)));
            }
        });
    }

    private static String idToken(String audience) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("iss", "https://accounts.google.com");
            payload.put("aud", audience);
            payload.put("sub", ACCOUNT_ID);
            payload.put("email", ACCOUNT_EMAIL);
            payload.put("name", ACCOUNT_NAME);
            int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
            // The token is unsigned, with alg none and an empty third part, unlike Google's signed
            // ID tokens.
            return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(), flags) + "."
                    + Base64.encodeToString(payload.toString().getBytes(), flags) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
