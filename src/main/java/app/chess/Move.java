package app.chess;

import app.game.Color2;
import app.game.Position;
import logic.Notation;
import model.MoveType;

/**
 * One step of a turn. For a capture (BeatMove) secondTo is the jumped square and captured the
 * piece taken from it; promotes is set when the step crowns a man.
 */
public class Move
{
	// Fields
	public Position from;
	public Position to;
	/**
	 * Stays null for a plain step; makeMove sets it to the midpoint of a capture.
	 */
	public Position secondTo = null;
	public MoveType kind = MoveType.SimpleMove;
	public Color2 color;
	public boolean promotes = false;
	public Piece captured = null;
	
	// Constructor
	public Move(Position from, Position to)
	{
		this.from = from;
		this.to = to;
	}
	
	// Methods
	public final boolean sameSquaresAs(Move m)
	{
		// Only the squares are compared, not kind, colour or capture. A null m never matches.
		return m != null && from.sameAs(m.from) && to.sameAs(m.to);
	}
	
	@Override
	public String toString()
	{
		return Notation.format(this);
	}
}
