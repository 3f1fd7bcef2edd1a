package convert;

import app.chess.Board;
import app.chess.Square;
import app.game.Color2;

import endgame.Position;

/**
 * Turns a board into the tablebase's square sets, turning it round when white starts at the top.
 */
public final class PositionConverter
{
	public static Position toPosition(Board board)
	{
		Position position = new Position();
		for (Square square : board.pieceList)
		{
			if (square.piece == null)
				continue;
			// The dark squares are numbered 1 to 32, four per row. y 0 with x 0 or 1 gives 1, and
			// y 7 with x 7 gives 32.
			int number = 4 * square.position.y + square.position.x / 2 + 1;
			if (!board.hasPrefixDot)
				number = 33 - number;
			// Square n is bit n-1, so square 32 is the sign bit of the int.
			int bit = 1 << (number - 1);
			boolean white = square.piece.color == Color2.WHITE;
			if (square.piece.upper)
			{
				if (white)
					position.whiteKings |= bit;
				else
					position.blackKings |= bit;
			}
			else if (white)
				position.whiteMen |= bit;
			else
				position.blackMen |= bit;
		}
		return position;
	}
}
