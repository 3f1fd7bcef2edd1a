package logic;

import app.chess.Move;
import app.game.Position;
import model.MoveType;

/**
 * Standard checkers numbering: the 32 dark squares are 1 to 32 row by row from the top-left.
 */
public final class Notation
{
	public static int squareNumber(Position p)
	{
		// Example: x 1, y 0 gives 1; x 6, y 7 gives 28 + 3 + 1 = 32.
		return 4 * p.y + p.x / 2 + 1;
	}
	
	public static Position squarePosition(int number)
	{
		int y = (number - 1) / 4;
		// Even rows start at x 1 and odd rows at x 0; example: 5 gives (0, 1).
		return new Position(2 * ((number - 1) % 4) + (y % 2 == 0 ? 1 : 0), y);
	}
	
	// "11-15" for a step, "15x22" for a capture.
	public static String format(Move m)
	{
		return squareNumber(m.from) + (m.kind == MoveType.BeatMove ? "x" : "-") + squareNumber(m.to);
	}
}
