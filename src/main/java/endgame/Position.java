package endgame;

/**
 * A position as four sets of squares, bit n - 1 standing for square n, numbered with black at the
 * top.
 */
public class Position
{
	// Fields
	public int whiteMen;
	public int blackMen;
	/**
	 * Kings are kept apart from men; MenDatabase answers unknown when either set is non-zero.
	 */
	public int whiteKings;
	public int blackKings;
}
