package tablebase;

import app.chess.CheckersBoard;
import app.chess.Line;
import app.puzzle.solver.BoardAdapter;

import convert.PositionConverter;

import endgame.MenDatabase;

import java.util.List;

/**
 * Picks a turn from the men tables: the quickest win, else a draw, else the longest loss; null
 * when the tables know none of the positions the turns lead to.
 */
public class EndgameHelper
{
	// Fields
	private static EndgameHelper instance;

	// Methods
	public static EndgameHelper getInstance()
	{
		if (instance == null)
			instance = new EndgameHelper();
		return instance;
	}

	public static Line findMove(List<Line> moves, BoardAdapter rules, boolean whiteToMove)
	{
		Line best = null;
		int bestScore = Integer.MIN_VALUE;
		for (Line line : moves)
		{
			int result;
			try
			{
				// Each turn is tried on a copy built from the board's code, so the caller's board
				// is never changed.
				BoardAdapter scratch = new BoardAdapter(new CheckersBoard(rules.board.toCode()), rules.forceJumps);
				scratch.makeMove(line);
				// The answer is the opponent's, who moves next.
				result = MenDatabase.getInstance().probe(PositionConverter.toPosition(scratch.board), !whiteToMove);
			}
			catch (Exception e)
			{
				// A turn whose position cannot be converted or probed is skipped.
				continue;
			}
			int score;
			// A negative result means the opponent loses. Score 1000 + result ranks quick wins
			// highest: -3 scores 997 and beats -10 at 990.
			if (result < 0)
				score = 1000 + result;
			else if (result == 0)
				score = 0;
			else if (result < 120)
				score = -1000 + result;
			else
				continue;
			if (score > bestScore)
			{
				bestScore = score;
				best = line;
			}
		}
		return best;
	}
}
