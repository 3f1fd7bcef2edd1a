package checkers;

/**
 * One side's pieces on a board: all pieces, the kings among them and the score of the men's
 * squares.
 */
public class PieceCounts {
    public int pieceCount;
    public int kingCount;
    public int score;
}
