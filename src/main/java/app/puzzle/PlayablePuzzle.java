package app.puzzle;

/**
 * A puzzle that can be played on the board view (BasePuzzleView and its subclass).
 */
public interface PlayablePuzzle {
}
