package app.puzzle.solver;

import app.chess.PlayerState;

/**
 * A computer player: the side it searches for.
 */
public class Solver
{
	// Fields
	public PlayerState player;
}
