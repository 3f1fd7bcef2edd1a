package app.chess;

/**
 * The result of a search: the best turn found (first), a fallback turn (second) and its score.
 */
public class LineChoice
{
	// Fields
	public Line first;
	public Line second;
	public int score;
	
	// Constructors
	public LineChoice()
	{
	}
	
	/**
	 * Only score is set; both lines stay null.
	 */
	public LineChoice(int score)
	{
		this.score = score;
	}
}
