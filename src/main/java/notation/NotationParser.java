package notation;

import app.chess.Move;
import app.chess.Piece;
import app.game.Position;
import app.puzzle.solver.BoardAdapter;
import java.util.ArrayList;
import logic.Notation;

/**
 * Reads move text ("11-15;24-20;...", a capture written "a-b" or "axb") by playing each step on
 * the adapter's board.
 */
public final class NotationParser
{
	public static ArrayList<Move> parse(String notation, BoardAdapter adapter) throws Exception
	{
		ArrayList<Move> moves = new ArrayList<Move>();
		
		// Steps are played in order, so each is checked on the board the earlier ones left.
		for (String token : notation.split(";"))
			moves.add(playStep(token, adapter));
		
		return moves;
	}
	
	/**
	 * Plays one step if it is legal for the piece standing on its first square.
	 */
	public static Move playStep(String token, BoardAdapter adapter) throws Exception
	{
		// "a-b" and "axb" split alike; a token without a second square throws.
		String[] squares = token.trim().split("[-x]");
		Position from = Notation.squarePosition(Integer.parseInt(squares[0]));
		Position to = Notation.squarePosition(Integer.parseInt(squares[1]));
		Piece piece = adapter.board.squareAt(from).piece;
		Move move = piece == null ? null : adapter.findMove(adapter.getMoves(piece.color, from, to), from, to);
		
		if (move == null)
			throw new Exception("Illegal move " + token);
		
		// The step stays on the adapter's board, which ends after the last step.
		adapter.makeMove(move, true);
		return move;
	}
}
