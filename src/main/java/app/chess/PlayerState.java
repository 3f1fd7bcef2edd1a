package app.chess;

import app.game.Color2;
import app.chess.GameSession;

/**
 * Per-player flags; changed is raised to signal that this player's turn has begun.
 */
public class PlayerState
{
	// Fields
	public Color2 color;
	public boolean enabled = true;
	public boolean changed = false;
	public GameSession session = null;
	// Cleared when an online or Bluetooth game starts.
	public static boolean offlinePlay = true;

	// Methods
	public void markChanged()
	{
		changed = true;
	}
}
