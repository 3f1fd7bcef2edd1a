/*
 * Span in milliseconds, printed as minutes and seconds.
 */
package app.util;

import android.annotation.SuppressLint;

public final class TimeSpan {
    public TimeSpan(long timeMillis) {
        millis = timeMillis;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final String toString() {
        int seconds = (int) (millis / 1000 % 60);
        int minutes = (int) (millis / 60000 % 60);
        // Hours are dropped: 125000 ms prints "02:05".
        return String.format("%02d:%02d", minutes, seconds);
    }

    public long millis;

}
