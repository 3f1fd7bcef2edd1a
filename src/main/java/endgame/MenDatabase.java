package endgame;

import checkers.EndgameDatabase;

/**
 * The men-only endgame tables, tables[white men][black men] from the assets "mtw/db<w><b>b.dat",
 * each holding one byte per position with black to move: 1 to 119 a win, a negative value a loss,
 * 0 a draw. A position outside the loaded data answers 121, unknown.
 */
public class MenDatabase
{
	// Fields
	private static MenDatabase instance;
	/**
	 * Indexed by the men on each side, 0 to 4; a null entry means no table is loaded.
	 */
	public final Table[][] tables = new Table[5][5];
	public int maxPieces;

	// Methods
	public static MenDatabase getInstance()
	{
		if (instance == null)
			instance = new MenDatabase();
		return instance;
	}

	/**
	 * The result for the side to move; white to move is looked up turned round with the colours
	 * swapped.
	 */
	public byte probe(Position position, boolean whiteToMove)
	{
		// Only positions with men alone are in the tables.
		if (position.whiteKings != 0 || position.blackKings != 0)
			return 121;
		int white = position.whiteMen;
		int black = position.blackMen;
		// The tables hold black to move only, so white to move is read from the turned board with
		// the colours swapped.
		if (whiteToMove)
		{
			white = turn(position.blackMen);
			black = turn(position.whiteMen);
		}
		int whiteCount = Integer.bitCount(white);
		int blackCount = Integer.bitCount(black);
		if (whiteCount >= tables.length || blackCount >= tables.length)
			return 121;
		Table table = tables[whiteCount][blackCount];
		if (table == null || table.data == null)
			return 121;
		// White men stand on squares 5 to 32 and black men on 1 to 28.
		long index = (long) rank(white >>> 4) * EndgameDatabase.binomial(28, blackCount) + rank(black & 0x0FFFFFFF);
		// Example: a white man on square 6 and a black man on square 1 give 1 * 28 + 0 = 28.
		if (index >= table.data.length)
			return 121;
		return table.data[(int) index];
	}

	// Square n goes to square 33 - n.
	private static int turn(int squares)
	{
		return Integer.reverse(squares);
	}

	// The set's place among the sets of its size, in the combinatorial number system.
	private static int rank(int squares)
	{
		int rank = 0;
		for (int i = 0; squares != 0; i++)
		{
			int square = Integer.numberOfTrailingZeros(squares);
			squares &= squares - 1;
			// Example: squares 2 and 4 (bits 1 and 3) give C(1,1) + C(3,2) = 4; the test skips
			// terms that are zero.
			if (square > i)
				rank += EndgameDatabase.binomial(square, i + 1);
		}
		return rank;
	}

	public static final class Table
	{
		public byte[] data;
	}
}
