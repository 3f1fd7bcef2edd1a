package ai;

import search.MoveSearch;

/**
 * The hint's search settings: its depth, and one search kept for every hint.
 */
public class MoveAnalyzer
{
	// Fields
	public static MoveSearch search;
	/**
	 * search is static and so shared by every analyzer; depth belongs to each one.
	 */
	public final int depth;

	// Constructors
	public MoveAnalyzer(int depth)
	{
		this.depth = depth;
	}
}
