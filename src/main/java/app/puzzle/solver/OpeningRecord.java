package app.puzzle.solver;

import app.chess.MoveListBase;

/**
 * One of the built-in openings: its name, its moves as text ("11-15;23-19;...") and, in entries,
 * the steps they make from the start position.
 */
public final class OpeningRecord extends MoveListBase
{
	public String description;
}
