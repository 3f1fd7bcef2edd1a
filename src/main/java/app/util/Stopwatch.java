/*
 * Measures elapsed time from a start timestamp, or reports a stored span while paused.
 */
package app.util;

import java.util.Date;

public class Stopwatch {

    final public void resumeFrom(long spanMillis) {
        paused = false;
        accumulated = new TimeSpan(0);
        // Moving the start back by spanMillis makes elapsed start at that span.
        startTime = new DateHolder(((Date) DateHolder.now().value).getTime() - spanMillis);
    }

    public final TimeSpan elapsed() {
        return paused
                ? accumulated
                : ((Date) startTime.value).getTime() == new Date(0).getTime()
                    ? new TimeSpan(0)
                    : new TimeSpan(((Date) DateHolder.now().value).getTime() - ((Date) startTime.value).getTime());
    }

    public TimeSpan accumulated = new TimeSpan(0);
    /**
     * The long constructor gives kind 0 with Date(0).
     */
    public DateHolder startTime = new DateHolder(0L);
    public boolean paused = false;
}
