package app.puzzle.solver;

import app.chess.CheckersBoard;
import app.chess.Line;

import java.util.List;

import search.MoveSearch;

/**
 * The computer opponent's search: level 1 to 5 looks two plies per level ahead, and past that
 * follows pending captures for two plies per level above the first.
 */
public class SolverEngine
{
	// Fields
	public int level;

	// Constructors
	public SolverEngine(int level)
	{
		this.level = level;
	}

	// Methods
	public MoveSearch prepare(CheckersBoard board, boolean whiteToMove)
	{
		// Capture follow-up depth: level 3 gives 4 plies, level 1 gives none.
		MoveSearch search = new MoveSearch(2 * (level - 1));
		search.setPosition(board, whiteToMove);
		return search;
	}

	public Line bestLine(MoveSearch search, List<Line> lines)
	{
		// Main depth: level 3 gives 6 plies.
		return search.findBestMove(2 * level, lines);
	}
}
