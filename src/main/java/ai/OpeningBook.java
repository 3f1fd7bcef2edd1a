package ai;

import app.chess.CheckersBoard;
import app.chess.Game;
import app.chess.GameNode;
import app.chess.Line;
import app.chess.TreeRoot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The tree of known openings, step by step from the standard start; the main screen fills it from
 * the openings list.
 */
public class OpeningBook
{
	// Fields
	public static final OpeningBook INSTANCE = new OpeningBook();
	public List openings;
	public final TreeRoot root = new TreeRoot(null);

	// Constructors
	private OpeningBook()
	{
		root.random = new Random();
	}

	// Methods
	/**
	 * Follows the game's steps down the tree and picks, at random, one of the turns among moves
	 * that goes on with a known opening; null when the game has left the book.
	 */
	public Line findMove(Game history, List<Line> moves)
	{
		// Only a game that started from the standard position can be in the book. Its first stored
		// position is compared with a fresh board's code.
		if (moves == null || history.positions.isEmpty() || !new CheckersBoard().toCode().equals(history.positions.get(0)))
			return null;
		GameNode node = root;
		// The walk stops at the first step the tree does not know, leaving node null.
		for (int i = 0; i < history.moves.size() && node != null; i++)
			node = node.findChild(history.moves.get(i));
		if (node == null)
			return null;
		ArrayList<Line> known = new ArrayList<Line>();
		// Only each candidate's first step is matched, so line.moves must not be empty.
		for (Line line : moves)
			if (node.findChild(line.moves.get(0)) != null)
				known.add(line);
		if (known.isEmpty())
			return null;
		// Every line still in the book is equally likely.
		return known.get(root.random.nextInt(known.size()));
	}
}
