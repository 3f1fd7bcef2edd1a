/*
 * Holds two Line references and a depth. Building from another cursor copies that cursor's first
 * line, or its second when first is null.
 */
package app.chess;

public final class LineCursor
{
	public Line first = null;
	public Line second = null;
	public int depth = 0;

	public LineCursor()
	{
	}

	public LineCursor(int depth_)
	{
		depth = depth_;
	}

	public LineCursor(LineCursor from, Line to, int depth_)
	{
		if (from != null)
		{
			if (from.first != null)
				first = from.first;
			else
				first = from.second;
		}
		
		second = to;
		depth = depth_;
	}
};
