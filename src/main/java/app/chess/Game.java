package app.chess;

import app.puzzle.solver.BoardAdapter;
import java.util.ArrayList;
import java.util.Hashtable;
import notation.NotationParser;

/**
 * Move history: the steps played (moves, also entries) and the board code before the first and
 * after each step (positions, also labels), with how often each position arose for each mover.
 * index counts the steps applied when the history is reviewed.
 */
public class Game
{
	// Fields
	public final ArrayList<Move> moves = new ArrayList<Move>();
	/**
	 * entries is the same list object as moves, not a copy, so a change through either name shows
	 * in both.
	 */
	public final ArrayList<Move> entries = moves;
	public final ArrayList<String> positions = new ArrayList<String>();
	/**
	 * labels is the same list object as positions.
	 */
	public final ArrayList<String> labels = positions;
	public final Counts positionCounts = new Counts();
	public int index = 0;
	
	// Constructor
	public Game(String startCode)
	{
		// positions always holds one more code than moves. Entry i is the board after i steps, and
		// entry 0 is the start.
		positions.add(startCode);
	}
	
	// Methods
	public final void addMove(Move move, String code)
	{
		moves.add(move);
		positions.add(code);
		// The key is the mover's letter followed by the code, so the same board after a white step
		// and after a black step is counted apart.
		positionCounts.add(move.color.symbol() + code, 1);
		// Adding a step moves index to the end of the history.
		index = moves.size();
	}
	
	public final Move lastMove()
	{
		// Null when no step has been played.
		return moves.isEmpty() ? null : moves.get(moves.size() - 1);
	}
	
	public final Move last()
	{
		return lastMove();
	}
	
	/**
	 * The trailing steps made by the side that moved last, in order.
	 */
	public final Line lastTurn()
	{
		Line line = new Line();
		
		// On an empty history the test i >= 0 fails first, so lastMove() is never read and the
		// line comes back empty.
		for (int i = moves.size() - 1; i >= 0 && moves.get(i).color == lastMove().color; i--)
			line.moves.add(0, moves.get(i));
		
		return line;
	}
	
	public final void undoTurn()
	{
		// The count is taken once up front, because lastTurn shrinks as steps are dropped.
		for (int n = lastTurn().moves.size(); n > 0; n--)
			dropLast();
	}
	
	public final void dropLast()
	{
		// With no steps, remove(-1) throws IndexOutOfBoundsException.
		Move move = moves.remove(moves.size() - 1);
		// The dropped code is uncounted under the same key that addMove built.
		positionCounts.add(move.color.symbol() + positions.remove(positions.size() - 1), -1);
		// index moves back only when it pointed past the new end.
		index = Math.min(index, moves.size());
	}
	
	/**
	 * The steps as "11-15;15x22;..." behind the start code when the game did not begin from the
	 * standard position.
	 */
	public final String toNotation()
	{
		StringBuilder text = new StringBuilder();
		
		if (!positions.get(0).equals(new CheckersBoard().toCode()))
			text.append(positions.get(0));
		
		for (Move m : moves)
			text.append(text.length() > 0 ? ";" : "").append(m);
		
		return text.toString();
	}
	
	public final String serialize()
	{
		return toNotation();
	}
	
	/**
	 * Rebuilds a history from toNotation's text by replaying its steps; null for empty text.
	 */
	public static Game parse(String text) throws Exception
	{
		if (text == null || text.length() == 0)
			return null;
		
		String[] tokens = text.split(";");
		// A first token of 64 or more characters is read as a start code, not as a step.
		int first = tokens[0].length() >= 64 ? 1 : 0;
		CheckersBoard board = first == 1 ? new CheckersBoard(tokens[0]) : new CheckersBoard();
		BoardAdapter adapter = new BoardAdapter(board, false);
		Game game = new Game(board.toCode());
		
		for (int i = first; i < tokens.length; i++)
			game.addMove(NotationParser.playStep(tokens[i], adapter), board.toCode());
		
		return game;
	}
	
	/**
	 * How many times each key (mover's symbol and board code) was reached.
	 */
	public static final class Counts
	{
		public final Hashtable<String, Integer> table = new Hashtable<String, Integer>();
		
		public final void add(String key, int delta)
		{
			Integer count = table.get(key);
			// A missing key counts as 0, so the first add stores delta. A count that falls to 0
			// keeps its key.
			table.put(key, (count == null ? 0 : count) + delta);
		}
	}
}
