package app.chess;

/**
 * Finds the best whole turn for the side to move, looking depth turns ahead.
 */
public interface LineSearch
{
	Line bestLine(int depth) throws Exception;
}
