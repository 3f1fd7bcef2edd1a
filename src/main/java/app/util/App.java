package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.checkers.DraughtsGameLoader;

/**
 * Root of the settings and state object. The main screen creates one and publishes it in
 * instance, loader and settings, which name the same object; preferences and prefs are the same
 * "Preferences" file.
 */
public abstract class App {
    public static DraughtsGameLoader instance;
    public static DraughtsGameLoader loader;
    public static DraughtsGameLoader settings;

    public static boolean onlineMode = false;
    public static boolean fullVersion = false;
    public static boolean active = false;
    // Finished games count in the statistics unless this is switched off.
    public static boolean ratingEnabled = true;

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences prefs;

    public final void putBoolean(String key, boolean value) {
        // commit() writes on the calling thread and returns once the value is stored, so the flag
        // holds even if the process ends right after.
        prefs.edit().putBoolean(key, value).commit();
    }

    // A flag that was never written reads as set.
    public final boolean getFlag(String key) {
        return prefs.getBoolean(key, true);
    }

    public final void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Counts the starts of the app: the first call on each settings object adds one.
     */
    public final int getPlaysCount() {
        // launchCounted belongs to this object, so a new settings object counts one more start on
        // its first call.
        if (!launchCounted) {
            launchCounted = true;
            // Read, add one and write in one step; later calls on the same object only read the
            // count.
            prefs.edit().putInt("PlaysCountKey", prefs.getInt("PlaysCountKey", 0) + 1).commit();
        }
        return prefs.getInt("PlaysCountKey", 0);
    }

    private boolean launchCounted = false;

    // The review prompt is offered until the user has rated the app.
    public final boolean reviewEnabled() {
        return !prefs.getBoolean("IsAppRatedOrReviewed", false);
    }
}
