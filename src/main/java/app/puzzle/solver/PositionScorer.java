/*
 * Scores one side of a board. For each piece of the given color it adds to the inherited
 * pieceCount, counts pieces with upper set in kingCount, and adds a square weight to score for the
 * rest. BLACK reads the 180-degree mirror of the weights table, and any other color reads weights
 * directly, so the same pattern is applied with rows and columns reversed.
 */
package app.puzzle.solver;

import app.chess.Board;
import app.chess.Piece;
import app.chess.Square;

import app.game.Color2;

import checkers.PieceCounts;

public final class PositionScorer
extends PieceCounts
{
    public static final int[][] mirroredWeights;
    public static final int[][] weights;

    static
    {
        weights = new int[][] {
            {0, 9, 0, 9, 0, 9, 0, 9},
            {8,0,6,0,6,0,6,0},
            {0,5,0,3,0,3,0,7},
            {6,0,2,0,1,0,4,0},
            {0,3,0,1,0,2,0,5},
            {4,0,1,0,1,0,2,0},
            {0,1,0,1,0,1,0,3},
            {2,0,2,0,2,0,2,0}
        };

        // construct mirroredWeights
        int[][] mirrored = new int[8][8];

        // Maps [i][j] to [7-i][7-j], a half-turn; e.g. weights[0][1] = 9 becomes
        // mirroredWeights[7][6].
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 8; j++)
                mirrored[7 - i][7 - j] = weights[i][j];

        mirroredWeights = mirrored;
    }

    public PositionScorer(Board board, Color2 perspectiveColor)
    {
        if (perspectiveColor == Color2.BLACK) {
            for (Square square : board.pieceList)
            {
                Piece currentPiece = square.piece;

                if (currentPiece != null
                    && currentPiece.color == perspectiveColor)
                {
                    pieceCount++;

                    // Pieces with upper set add nothing to score; they are only counted, in
                    // pieceCount and kingCount.
                    if (! currentPiece.upper)
                        score = score + mirroredWeights[square.position.row][square.position.column];
                    else
                        kingCount++;
                }
            }
        }
        else {
            for (Square square : board.pieceList)
            {
                Piece currentPiece = square.piece;

                if (currentPiece != null
                    && currentPiece.color == perspectiveColor)
                {
                    pieceCount++;
                
                    if (! currentPiece.upper)
                        score = score + weights[square.position.row][square.position.column];
                    else
                        kingCount++;
                }
            }
        }
    }
}
