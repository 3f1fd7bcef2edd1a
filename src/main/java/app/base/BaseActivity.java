/*
 * Base activity that makes sure a GameConfig exists by the end of onCreate, binds it to this
 * activity, and attaches the FirebaseAuth instance along with any preset sign-in token. isSignedIn
 * and getSignedInUser read sign-in state through config.auth. onStart consults them before calling
 * config.signIn, and onDestroy calls f() on the auth object.
 */
package app.base;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

import app.jalsabex.PlayerInfo;

/**
 * Holds sign-in state for subclasses. Subclasses may set config and signInToken before
 * onCreate runs.
 */
public abstract class BaseActivity extends androidx.fragment.app.m_2 {
    /**
     * Null by default; onCreate substitutes a config with AccountType.None when a subclass has not
     * set one.
     */
    public GameConfig config = null;
    public String signInToken;
    public String webClientId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.config == null) {
            GameConfig config = new GameConfig();
            config.accountType = GameConfig.AccountType.None;
            this.config = config;
        }
        GameConfig gameConfig = this.config;
        String token = this.signInToken;
        // Even a config preset by a subclass is rebound to this instance here.
        gameConfig.host = this;
        gameConfig.listener = this;
        // A failure here is only logged, and auth and token keep the values they had before.
        try {
            gameConfig.auth = FirebaseAuth.getInstance();
            gameConfig.token = token;
        } catch (Exception unused) {
            Log.e("SignIn", "Error on FB setuping.");
        }
    }

    @Override
    public void onDestroy() {
        // Relies on onCreate having set config.
        FirebaseAuth firebaseAuth = this.config.auth;
        if (firebaseAuth != null) {
            firebaseAuth.f();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        GameConfig gameConfig = this.config;
        // The null checks let onStart run even when config or auth was never set up.
        if (gameConfig != null && gameConfig.auth != null && isSignedIn() && getSignedInUser() == null) {
            this.config.signIn(null, null);
        }
    }

    public PlayerInfo getSignedInUser() {
        // Returns the cached config.user only while auth.f is non-null. Throws if config or auth
        // is null.
        return this.config.auth.f != null ? this.config.user : null;
    }

    /**
     * Returns true only when auth and auth.f are set, the account type is not None, and a cached
     * user exists. When auth.f is set but another condition fails, auth.f() is called before
     * returning false.
     */
    public final boolean isSignedIn() {
        GameConfig gameConfig = this.config;
        FirebaseAuth firebaseAuth = gameConfig.auth;
        if (firebaseAuth == null || firebaseAuth.f == null) {
            return false;
        }
        if (gameConfig.accountType != GameConfig.AccountType.None) {
            if (getSignedInUser() != null) {
                return true;
            }
            firebaseAuth = this.config.auth;
            if (firebaseAuth != null) {
                firebaseAuth.f();
                return false;
            }
        } else {
            if (firebaseAuth != null) {
                firebaseAuth.f();
                return false;
            }
        }
        return false;
    }
}
