package app.util;

public final class CountdownTimer2 extends Stopwatch {
    // time left until the limit, never below zero
    public final TimeSpan remaining() {
        long x = Math.max(0, limit.millis - elapsed().millis);
        return new TimeSpan(x);
    }

    /**
     * Zero by default, so remaining() is zero until a limit is set.
     */
    public final TimeSpan limit = new TimeSpan(0);
}
