package app.chess;

import app.game.Color2;

/**
 * A checker; upper marks a king.
 */
public class Piece
{
	// Fields
	public Color2 color;
	/**
	 * A piece starts as a man. makeMove sets this on crowning and rewind clears it.
	 */
	public boolean upper = false;
	
	// Constructors
	public Piece()
	{
	}
	
	public Piece(Color2 color)
	{
		this.color = color;
	}
}
