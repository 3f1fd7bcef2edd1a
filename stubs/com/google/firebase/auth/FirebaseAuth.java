package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for Firebase Auth: no server, one local user per process. Field f is the signed-in
 * user (null when signed out), f() signs out. A Google credential signs in the account its id
 * token names (the token's payload holds sub and name); a guest gets a new local id.
 */
public final class FirebaseAuth {
    private static FirebaseAuth instance;

    public FirebaseUser f;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public void f() {
        f = null;
    }

    /** Signs in the user a Google credential names; completes on the main looper. */
    public Task<AuthResult> e(GoogleAuthCredential credential) {
        try {
            String[] parts = credential.idToken.split("\\.");
            // The token's signature is not checked here; Firebase Auth has its server verify the
            // token.
            JSONObject payload = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
            f = new FirebaseUser(payload.getString("sub"), payload.optString("name", null), null);
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("Bad id token", e));
        }
        return Tasks.forResult(new AuthResult(f));
    }

    /** Signs in a guest under a new local id. */
    public Task<AuthResult> signInAnonymously() {
        f = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), null, null);
        return Tasks.forResult(new AuthResult(f));
    }
}
