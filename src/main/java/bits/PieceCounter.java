package bits;

/**
 * Counts the squares in a square set.
 */
public final class PieceCounter
{
	public static int count(int squares)
	{
		return Integer.bitCount(squares);
	}
}
