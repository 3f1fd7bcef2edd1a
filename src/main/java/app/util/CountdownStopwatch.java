package app.util;

public final class CountdownStopwatch extends Stopwatch {
    // time left until the limit, never below zero
    public final TimeSpan remaining() {
        // Example: a limit of 5000 ms with 7000 ms elapsed gives zero, not -2000.
        return new TimeSpan(Math.max(0, limit.millis - elapsed().millis));
    }

    /**
     * Zero by default, so remaining() is zero until a limit is set.
     */
    public final TimeSpan limit = new TimeSpan(0);
}
