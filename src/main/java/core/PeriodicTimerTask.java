package core;

import java.util.TimerTask;

/**
 * The scheduled tick of a PeriodicTimer: runs the timer's action while the timer is running.
 */
public final class PeriodicTimerTask extends TimerTask {
    public final PeriodicTimer owner;

    public PeriodicTimerTask(PeriodicTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PeriodicTimer timer = owner.listener;
        // Checked on every tick, so clearing running stops the action before the task is
        // cancelled. The action runs on the Timer's thread, not the main thread.
        if (timer.running && timer.action != null)
            timer.action.run();
    }
}
