package app.base;

import com.google.firebase.storage.y_2;

import app.checkers.DraughtsGameLoader;
import app.util.DateHolder;
import app.util.StringCallback;
import game.PlayerProfile;

/**
 * Appends the signed-in player's e-mail to the stored sign-in log and uploads it back; once done
 * the e-mail counts as logged.
 */
public final class LogWriter implements StringCallback {
    public final PlayerProfile profile;
    public final DraughtsGameLoader loader;
    public final AvatarStorage storage;

    public LogWriter(PlayerProfile profile, DraughtsGameLoader loader, AvatarStorage storage) {
        this.profile = profile;
        this.loader = loader;
        this.storage = storage;
    }

    @Override
    public final void accept(String log) {
        // Each entry is one line of "time;id;email" appended to the log text passed in.
        String text = log + DateHolder.now() + ";" + profile.id + ";" + profile.email + "\n";
        y_2 upload = new y_2(storage.storageRef.b("logs/sign-in-v2.txt"), text.getBytes());
        if (upload.j(2)) {
            upload.n();
        }
        // The flag is set whatever the check above gave. commit writes it before returning.
        loader.prefs.edit().putBoolean("KeySignInEmailLogged", true).commit();
    }
}
