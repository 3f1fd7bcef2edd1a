// Stand-in for Google Mobile Ads' logger.
package adslogging;

import android.util.Log;

public final class AdsLog {
    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void warning(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
