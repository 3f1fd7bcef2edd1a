/*
 * A GameNode root with a Random field, whose toString gives the full recursive describe text.
 */
package app.chess;

import java.util.Random;

public final class TreeRoot extends GameNode
{
	// Fields
	public Random random;

	@Override
	public final String toString() {
		return describe();
	}

	public TreeRoot(Move move)
	{
		super(move);
	}
}
