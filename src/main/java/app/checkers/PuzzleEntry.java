package app.checkers;

/**
 * One of the built-in puzzles, as DraughtsGameLoader lists them: number, group, solution and board.
 */
public final class PuzzleEntry extends PuzzleGame {
    public PuzzleEntry(int puzzleId, int difficulty, String solution, String gameText) {
        // It adds nothing to PuzzleGame; the arguments pass through in the same order.
        super(puzzleId, difficulty, solution, gameText);
    }
}
