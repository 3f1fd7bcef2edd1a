package app.chess;

import app.game.Color2;
import app.puzzle.solver.GameState;

/**
 * Per-player flags; changed is raised to signal that this player's turn has begun.
 */
public class PlayerState
{
	// Fields
	public Color2 color;
	public boolean enabled = true;
	public boolean changed = false;
	public GameState selection = null;

	// Methods
	public void markChanged()
	{
		changed = true;
	}
}
