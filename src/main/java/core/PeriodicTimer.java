package core;

import android.content.Context;

import java.util.Timer;

/**
 * A repeating job: while running, a PeriodicTimerTask scheduled on timer runs action every period
 * milliseconds on the timer's own thread. Cancelling timer and clearing running stops it.
 */
public final class PeriodicTimer {
    public Context context;
    /**
     * The timer whose running and action a PeriodicTimerTask checks on each tick.
     */
    public PeriodicTimer listener;
    public long period;
    public Runnable action;
    public boolean running;
    public Timer timer;
}
