package app.game;

/**
 * Side of a piece or player.
 */
public enum Color2
{
	WHITE,
	BLACK;
	
	public final Color2 opposite()
	{
		return this == WHITE ? BLACK : WHITE;
	}
	
	// One letter for keys such as the repetition table's.
	public final String symbol()
	{
		return this == WHITE ? "w" : "b";
	}
	
	public final String key()
	{
		// Same letter as symbol().
		return symbol();
	}
}
