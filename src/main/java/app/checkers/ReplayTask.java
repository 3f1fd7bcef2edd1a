/*
 * Plays one move of the computer's reply as one of the delayed tasks advanceTurn posts. It does
 * nothing once playing is false, and any exception sets playing false, so the remaining posted
 * tasks also do nothing.
 */
package app.checkers;

import java.util.TimerTask;

import app.chess.Line;
import app.chess.Move;

public final class ReplayTask extends TimerTask {
    public final PuzzleGame owner;
    public final Move move;
    public final Line line;

    public ReplayTask(PuzzleGame owner, Move move, Line line) {
        this.owner = owner;
        this.move = move;
        this.line = line;
    }

    @Override
    public final void run() {
        Move move = this.move;
        PuzzleGame owner = this.owner;

        try {
            if (!owner.playing) {
                return;
            }

            owner.recordMove(move);
            owner.applyMove(move);
            // Comparing by reference with the line's last move works because advanceTurn builds
            // each task from that same line's move objects.
            if (move == this.line.last()) {
                owner.advanceTurn(move.to, false);
                return;
            }
        } catch (Exception e) {
            owner.playing = false;
            return;
        }

    }
}
