/*
 * Runs the turn clock of an online game with a Stopwatch and three CountdownTimers. mainTimer
 * fires after totalTime ms, pauses everything and asks the game via handleTimeout(false); a
 * positive answer starts countdownTimer for that many ms, which then calls handleTimeout(true).
 * clockTimer pushes the whole seconds left to the board. The first start creates the timers and
 * later starts reuse them. activity, game and stopwatch must be set before start.
 */
package app.jalsabex;

import elmelio.echeckers.EChAppActivity;
import app.util.CountdownTimer;
import app.util.ObjectCallback;
import app.util.Stopwatch;

public final class GameTimerController {
    public EChAppActivity activity;
    public OnlineGame game;
    public Stopwatch stopwatch;
    public CountdownTimer mainTimer;
    public CountdownTimer clockTimer;
    public CountdownTimer countdownTimer;
    public int elapsedBase;
    public int totalTime;
    /**
     * Set by start, cleared by pause, and set again when the extra countdown begins after
     * mainTimer expires.
     */
    public boolean running;
    // Time left of the move and its full length: a move or a chat sets remaining back to limit.
    public int remaining;
    public int limit;

    /**
     * Whole seconds left of totalTime, so with totalTime 90000 ms and 75 s elapsed it yields 15.
     */
    public final int getRemainingTime() {
        // Integer division truncates, so 75999 ms elapsed still counts as 75 s. Once elapsed time
        // passes totalTime, the result goes negative.
        return this.totalTime / 1000 - ((int) (this.stopwatch.elapsed().millis / 1000));
    }

    public final void start() {
        EChAppActivity activity = this.activity;
        this.running = true;
        this.stopwatch.resumeFrom(0L);

        // On later calls the timers already exist. countdownTimer stays disabled, mainTimer takes
        // the current totalTime and is switched off and on, and clockTimer is toggled the same
        // way. countdownTimer is never null here because the first call creates it together with
        // mainTimer.
        if (this.mainTimer != null) {
            this.countdownTimer.setEnabled(false);
            this.mainTimer.setEnabled(false);
            CountdownTimer mainTimer = this.mainTimer;
            mainTimer.duration = (long) this.totalTime;
            mainTimer.setEnabled(true);
            this.clockTimer.setEnabled(false);
            this.clockTimer.setEnabled(true);
            return;
        }

        // The extra countdown is created but not started. It only runs once mainTimer's callback
        // enables it.
        this.countdownTimer = new CountdownTimer(activity);
        this.countdownTimer.repeat = true;
        this.countdownTimer.callback = new ObjectCallback() {
            @Override
            public final void accept2(Object obj) {
                GameTimerController controller = GameTimerController.this;
                // Disabled first because the timer repeats; otherwise handleTimeout(true) could
                // fire again.
                controller.countdownTimer.setEnabled(false);
                controller.game.handleTimeout(true);
            }
        };

        long totalTimeMs = (long) this.totalTime;
        ObjectCallback mainTimerCallback = new ObjectCallback() {
            @Override
            public final void accept2(Object obj) {
                GameTimerController controller = GameTimerController.this;
                // Everything is paused before asking the game. A result of zero or less leaves the
                // clock stopped. A positive result is used as the extra countdown's duration.
                controller.pause();
                int timeoutResult = controller.game.handleTimeout(false);
                if (timeoutResult > 0) {
                    controller.running = true;
                    controller.countdownTimer.duration = timeoutResult;
                    controller.countdownTimer.setEnabled(true);
                }
            }
        };

        CountdownTimer mainTimer = new CountdownTimer(activity);
        mainTimer.duration = totalTimeMs;
        mainTimer.repeat = true;
        mainTimer.callback = mainTimerCallback;
        // Each timer is started only once. Later starts switch timers through setEnabled instead.
        if (!mainTimer.started) {
            mainTimer.start();
        }
        this.mainTimer = mainTimer;

        this.clockTimer = new CountdownTimer(activity);
        this.clockTimer.callback = new ObjectCallback() {
            @Override
            public final void accept2(Object obj) {
                GameTimerController controller = GameTimerController.this;
                OnlineGame game = controller.game;
                int remainingTime = controller.getRemainingTime();
                game.board.updateCountdown(remainingTime);
            }
        };

        CountdownTimer clockTimer = this.clockTimer;
        if (clockTimer.started) {
            return;
        }
        clockTimer.start();
    }

    /**
     * Freezes the stopwatch by saving its elapsed time into accumulated. The paused check keeps a
     * second pause from overwriting that value. The null checks let pause run before any start.
     */
    public final void pause() {
        this.running = false;
        Stopwatch stopwatch = this.stopwatch;
        if (stopwatch != null && !stopwatch.paused) {
            stopwatch.accumulated = stopwatch.elapsed();
            stopwatch.paused = true;
        }
        CountdownTimer mainTimer = this.mainTimer;
        if (mainTimer != null) {
            mainTimer.setEnabled(false);
        }
        CountdownTimer countdownTimer = this.countdownTimer;
        if (countdownTimer != null) {
            countdownTimer.setEnabled(false);
        }
        CountdownTimer clockTimer = this.clockTimer;
        if (clockTimer != null) {
            clockTimer.setEnabled(false);
        }
    }
}
