// Stand-in for Firebase Realtime Database's LogWrapper (debug logging).
package l8;

import android.util.Log;

public final class Logger {
    public final String component;
    public boolean enabled;

    public Logger(String component) {
        this.component = component;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void log(Throwable t, String message) {
        Log.d(component, message, t);
    }
}
