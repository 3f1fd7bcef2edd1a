package checkers;

import app.chess.PlayerState;
import app.game.Color2;

/**
 * A player of the hint's scratch game: the side it looks at.
 */
public class SearchContext extends PlayerState
{
	// Fields
	public Color2 side;
}
