package app.base;

import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.jalsabex.OnlineGameActivity;
import app.jalsabex.PlayerInfo;
import app.util.App;

/**
 * Sign-in state of a screen: which kind of account is used, the Firebase session and the profile
 * of the signed-in player.
 */
public final class GameConfig {
    public enum AccountType {
        None, GoogleGames, Google, Anonymous
    }

    public AccountType accountType;
    public BaseActivity host;
    public BaseActivity listener;
    public FirebaseAuth auth;
    public String token;
    public PlayerInfo user;

    /**
     * Builds the player's profile from the Firebase user of the session. Nothing happens while no
     * one is signed in.
     */
    public final void signIn(Object name, Object avatar) {
        // With no user here, the existing profile is left as it was.
        FirebaseUser current = auth.f;
        if (current == null)
            return;
        PlayerInfo info = new PlayerInfo();
        info.id = current.getUid();
        // A guest has no display name; the profile dialogs know guests by this name.
        info.name = current.getDisplayName() != null ? current.getDisplayName() : "Guest";
        // The photo address can be null and is stored as it is.
        info.avatarUrl = current.getPhotoUrl();
        user = info;
    }

    /**
     * The player is signed in: online mode begins and the online game of the screen starts its
     * set-up.
     */
    public final void signIn(boolean start) {
        // Only an online game screen whose game exists starts online mode. Otherwise onlineMode is
        // left unchanged.
        if (start && host instanceof OnlineGameActivity && ((OnlineGameActivity) host).game != null) {
            // The mode is set first, so it is already true while the set-up runs.
            App.onlineMode = true;
            ((OnlineGameActivity) host).game.initOnlineGame();
        }
    }

    public final void fail(String message) {
        // The account type goes back to None and the screen counts as signed out; user keeps its
        // old value.
        accountType = AccountType.None;
        Toast.makeText(host, message, Toast.LENGTH_LONG).show();
    }
}
