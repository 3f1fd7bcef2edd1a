package checkers;

import ai.MoveAnalyzer;

/**
 * The hint's own side, searching with the analyzer's depth.
 */
public class LimitedSearchContext extends SearchContext
{
	// Fields
	public final MoveAnalyzer analyzer;

	// Constructors
	public LimitedSearchContext(MoveAnalyzer analyzer)
	{
		this.analyzer = analyzer;
	}
}
