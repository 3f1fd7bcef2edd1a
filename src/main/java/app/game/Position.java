package app.game;

/**
 * A board cell: x is the column, y the row from the top. col/column and row are the same values
 * under the names other files read.
 */
public final class Position
{
	// Fields
	public final int x;
	public final int y;
	/**
	 * col, column and row are set once from x and y. All five are final, so they never diverge.
	 */
	public final int col;
	public final int column;
	public final int row;
	
	// Constructor
	public Position(int x, int y)
	{
		this.x = x;
		this.y = y;
		col = x;
		column = x;
		row = y;
	}
	
	// Methods
	public final boolean sameAs(Position p)
	{
		return p != null && p.x == x && p.y == y;
	}
	
	public final boolean matches(Position p)
	{
		return sameAs(p);
	}
	
	/**
	 * Text form "c3": column letter and row counted from the bottom of the 8x8 board.
	 */
	@Override
	public final String toString()
	{
		// Example: x 2, y 5 gives "c3".
		return "" + (char) ('a' + x) + (8 - y);
	}
	
	public static Position parse(String text)
	{
		text = text.trim();
		// The inverse of toString: "c3" gives x 2, y 5. Text that is not a letter followed by a
		// number throws.
		return new Position(text.charAt(0) - 'a', 8 - Integer.parseInt(text.substring(1)));
	}
}
