/*
 * Holds a puzzle's moves and display data, with a cached count of move pairs and an asBoard hook
 * that subclasses override to expose a playable board.
 */
package app.puzzle;

import java.util.ArrayList;

public class Puzzle {

    public static int sequenceNumber = 0;

    public ArrayList moves;
    public String comment;
    public int number;
    public int difficulty;
    public int level;
    public int puzzleId;
    public boolean starred;
    public boolean solved;
    
    public boolean failed;
    
    public int debutMoves;

    public final int getDebutMoveCount() {
        if (this.moves == null) {
            return 0;
        }

        if (this.debutMoves == 0) {
            // Rounds half the move count up: 5 moves give 2 + 1 = 3. A result of 0 is never
            // cached, so an empty list is counted again on each call.
            this.debutMoves = this.moves.size() / 2 + this.moves.size() % 2;
        }

        return this.debutMoves;
    }

    /**
     * Returns this puzzle as a board; a plain puzzle has none.
     */
    public PlayablePuzzle asBoard() {
        return null;
    }
}
