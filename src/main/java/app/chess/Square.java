package app.chess;

import app.game.SquareShade;
import app.game.Position;

/**
 * One cell of the board; only playable (dark) squares hold pieces.
 */
public class Square
{
	// Fields
	public final Position position;
	public final SquareShade shade;
	/**
	 * playable is fixed at construction. piece can change through setPiece or by direct
	 * assignment.
	 */
	public final boolean playable;
	public Piece piece = null;
	
	// Constructor
	public Square(Position position, SquareShade shade, boolean playable)
	{
		this.position = position;
		this.shade = shade;
		this.playable = playable;
	}
	
	// Methods
	public final void setPiece(Piece piece)
	{
		this.piece = piece;
	}
}
