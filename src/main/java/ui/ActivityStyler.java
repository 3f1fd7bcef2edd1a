package ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app's language and theme to an activity; both must run before its views are
 * inflated.
 */
public final class ActivityStyler {
    /**
     * The screens follow the device language: the resources are set to the default locale.
     */
    public static void applyLanguage(Activity activity) {
        // Resources are shared by the activity, so later lookups through them use the new locale.
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        // Locale.getDefault follows the device language unless the process has changed it.
        config.setLocale(Locale.getDefault());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Full screen, with no title or action bar.
     */
    public static void applyTheme(Activity activity) {
        // setTheme must come before setContentView, or views already inflated keep the old theme.
        activity.setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
    }

    // The other screens call the same two steps under these names.
    public static void styleWindow(Activity activity) {
        // Same as applyLanguage.
        applyLanguage(activity);
    }

    public static void applyOrientation(Activity activity) {
        applyLanguage(activity);
    }

    public static void styleActivity(Activity activity) {
        // Same as applyTheme.
        applyTheme(activity);
    }

    public static void applyFullscreen(Activity activity) {
        applyTheme(activity);
    }
}
