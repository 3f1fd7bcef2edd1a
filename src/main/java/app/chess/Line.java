package app.chess;

import java.util.ArrayList;

/**
 * A whole turn: the steps one piece makes, in order. steps is the same list under another name.
 */
public class Line
{
	// Fields
	public final ArrayList<Move> moves = new ArrayList<Move>();
	/**
	 * steps is the same list object as moves.
	 */
	public final ArrayList<Move> steps = moves;
	
	// Methods
	public final Move last()
	{
		// An empty line throws IndexOutOfBoundsException.
		return moves.get(moves.size() - 1);
	}
}
