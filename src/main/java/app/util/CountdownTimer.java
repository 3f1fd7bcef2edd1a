package app.util;

import android.app.Activity;
import android.os.Handler;

/**
 * Calls its callback on the activity's main thread every duration milliseconds while enabled, or
 * once when repeat is off.
 */
public final class CountdownTimer {
    public long duration = 1000L;
    public boolean repeat = true;
    public ObjectCallback callback;
    public boolean started;

    private final Handler handler;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that was already queued when the timer stopped does nothing.
            if (!started)
                return;
            // The next tick is posted before the callback runs, so a callback that calls
            // setEnabled(false) also removes that tick.
            if (repeat)
                handler.postDelayed(this, duration);
            else
                started = false;
            if (callback != null)
                callback.accept2(CountdownTimer.this);
        }
    };

    public CountdownTimer(Activity activity) {
        handler = new Handler(activity.getMainLooper());
    }

    public final void start() {
        setEnabled(true);
    }

    // Enabling starts a fresh period; disabling drops a pending call.
    public final void setEnabled(boolean enabled) {
        // Removing first keeps a second start from running two chains of ticks.
        handler.removeCallbacks(tick);
        started = enabled;
        if (enabled)
            handler.postDelayed(tick, duration);
    }
}
