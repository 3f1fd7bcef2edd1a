/*
 * Builds a tree of moves where each node keeps its move and its child nodes. findChild looks up a
 * move among the direct children, and describe prints the whole subtree.
 */
package app.chess;

import java.util.ArrayList;
import java.util.Iterator;

public class GameNode
{
	// Fields
	public Move move = null;
	public final ArrayList children = new ArrayList();
	// Constructors
	public GameNode(Move move)
	{
		this.move = move;
	}
	// Methods
	public final GameNode findChild(Move move)
	{
		Iterator it = children.iterator();
		
		while (it.hasNext())
		{
			GameNode gn = (GameNode) it.next();
			
			// Children are compared with sameSquaresAs, and the first match is returned; null
			// means no child matched.
			if (gn.move.sameSquaresAs(move))
			{
				return gn;
			}
		}
		
		return null;
	}

	public final String describe()
	{
		String result = "";
		
		if (move != null)
			result += move;
		
		if (children.size() > 0)
			result += ":{";
		
		Iterator it = children.iterator();
		
		while (it.hasNext())
		{
			GameNode child = (GameNode)it.next();
			
			// Recursive, with ';' after each child: a node m with leaf children a and b gives
			// "m:{a;b;}".
			result += child.describe() + ";";
		}

		if (children.size() > 0)
			result += "}";

		return result;
	}
	
	@Override
	public String toString()
	{
		String result = "";
		
		if (move != null)
			result += move + ": ";
		
		Iterator it = children.iterator();
		
		while (it.hasNext())
		{
			GameNode next = (GameNode)it.next();
			
			// Lists only the moves of the direct children, joined with no separator.
			result += "" + next.move;
		}

		return result;
	}
}
