package app.puzzle.solver;

import app.chess.Board;
import app.chess.Line;
import app.chess.Move;
import app.chess.Piece;
import app.chess.Square;
import app.game.Color2;
import app.game.Position;
import java.util.ArrayList;
import java.util.List;
import model.MoveType;

/**
 * English checkers rules on a board: men step and capture diagonally forward, kings one square in
 * every diagonal direction; a capture jumps an adjacent enemy piece onto the empty square beyond
 * and the same piece goes on jumping; a man reaching the far row is crowned and its turn ends.
 * With forceJumps a side that can capture must. A step (Move) is played one at a time; a Line is
 * a whole turn.
 */
public class BoardAdapter
{
	// Fields
	public Board board;
	/**
	 * When false, captures and plain steps are both offered.
	 */
	public boolean forceJumps;
	// Steps that rewindBoard takes back, set by replayLine.
	public Line replayed = null;
	
	// Constructor
	public BoardAdapter(Board board, boolean forceJumps)
	{
		this.board = board;
		this.forceJumps = forceJumps;
	}
	
	// Methods
	/**
	 * The steps color may make now, only from and to the given squares when they are not null.
	 * With forceJumps, only captures when there is one.
	 */
	public final ArrayList<Move> getMoves(Color2 color, Position from, Position to)
	{
		// The plain steps are appended to captures, which then becomes the result.
		ArrayList<Move> captures = new ArrayList<Move>();
		ArrayList<Move> steps = new ArrayList<Move>();
		
		for (Square s : board.pieceList)
			if (s.piece != null && s.piece.color == color)
			{
				captures.addAll(jumpsFrom(s.position));
				steps.addAll(stepsFrom(s.position));
			}
		
		// Without forceJumps, or when no capture exists, plain steps join the captures.
		if (!forceJumps || captures.size() == 0)
			captures.addAll(steps);
		
		for (int i = 0; i < captures.size(); i++)
			if ((from != null && !captures.get(i).from.sameAs(from)) || (to != null && !captures.get(i).to.sameAs(to)))
				captures.remove(i--);
		
		return captures;
	}
	
	public final List<Move> generateMoves(Color2 color, Position from, Position to)
	{
		return getMoves(color, from, to);
	}
	
	// Row direction in which the men of color move: the side that starts at the top moves down.
	private int forward(Color2 color)
	{
		// Returns +1 (down) when "is BLACK" and hasPrefixDot agree, else -1. Flipping hasPrefixDot
		// swaps both sides' directions.
		return (color == Color2.BLACK) == board.hasPrefixDot ? 1 : -1;
	}
	
	private ArrayList<Move> stepsFrom(Position p)
	{
		ArrayList<Move> result = new ArrayList<Move>();
		Piece piece = board.squareAt(p).piece;
		
		// dy and dx each take -1 and 1, giving the four diagonals.
		for (int dy = -1; dy <= 1; dy += 2)
			for (int dx = -1; dx <= 1; dx += 2)
			{
				Position to = new Position(p.x + dx, p.y + dy);
				
				// Men step only in their forward direction; kings step in all four. squareAt(to)
				// is read only after isPlayable(to) holds.
				if ((piece.upper || dy == forward(piece.color)) && board.isPlayable(to) && board.squareAt(to).piece == null)
				{
					Move m = new Move(p, to);
					m.color = piece.color;
					result.add(m);
				}
			}
		
		return result;
	}
	
	private ArrayList<Move> jumpsFrom(Position p)
	{
		ArrayList<Move> result = new ArrayList<Move>();
		Piece piece = board.squareAt(p).piece;
		
		for (int dy = -1; dy <= 1; dy += 2)
			for (int dx = -1; dx <= 1; dx += 2)
			{
				Position over = new Position(p.x + dx, p.y + dy);
				Position to = new Position(p.x + 2 * dx, p.y + 2 * dy);
				
				// The same forward rule applies to captures. The jumped square must hold an enemy
				// piece and the square beyond must be empty.
				if ((piece.upper || dy == forward(piece.color)) && board.isPlayable(to) && board.squareAt(to).piece == null
						&& board.squareAt(over).piece != null && board.squareAt(over).piece.color != piece.color)
				{
					Move m = new Move(p, to);
					m.color = piece.color;
					m.kind = MoveType.BeatMove;
					m.secondTo = over;
					// The piece object itself is kept so rewind can put it back.
					m.captured = board.squareAt(over).piece;
					result.add(m);
				}
			}
		
		return result;
	}
	
	// Keeps the men (whitePieces, blackPieces) and kings (whiteKings, blackKings) counts.
	private void count(Piece piece, int delta)
	{
		// The counts depend on upper, so crowning means counting out, then flipping upper, then
		// counting in.
		if (piece.color == Color2.WHITE && piece.upper)
			board.whiteKings += delta;
		else if (piece.color == Color2.WHITE)
			board.whitePieces += delta;
		else if (piece.upper)
			board.blackKings += delta;
		else
			board.blackPieces += delta;
	}
	
	/**
	 * Plays one step, filling in its colour, capture and promotion from the board. Returns the
	 * further jumps the same piece can make (when continueJumps is set), or null when the turn is
	 * over.
	 */
	public final List<Move> makeMove(Move move, boolean continueJumps)
	{
		// from must hold a piece; an empty from throws on piece.color.
		Piece piece = board.squareAt(move.from).piece;
		
		move.color = piece.color;
		// A two-column move is a capture. Its jumped square is the midpoint: from (2,5) to (4,3)
		// jumps (3,4).
		if (Math.abs(move.to.x - move.from.x) == 2)
		{
			move.kind = MoveType.BeatMove;
			move.secondTo = new Position((move.from.x + move.to.x) / 2, (move.from.y + move.to.y) / 2);
			move.captured = board.squareAt(move.secondTo).piece;
			board.squareAt(move.secondTo).piece = null;
			count(move.captured, -1);
		}
		board.squareAt(move.from).piece = null;
		board.squareAt(move.to).piece = piece;
		
		// A side moving down crowns on row height - 1, and a side moving up on row 0. A king never
		// promotes again.
		move.promotes = !piece.upper && move.to.y == (forward(piece.color) > 0 ? board.height - 1 : 0);
		if (move.promotes)
		{
			count(piece, -1);
			piece.upper = true;
			count(piece, 1);
		}
		
		// The turn ends on a plain step, on crowning, or when continueJumps is off.
		if (!continueJumps || move.kind != MoveType.BeatMove || move.promotes)
			return null;
		
		ArrayList<Move> next = jumpsFrom(move.to);
		// An empty list becomes null, so callers test one value for the end of the turn.
		return next.size() == 0 ? null : next;
	}
	
	public final List<Move> play(Move move, boolean continueJumps)
	{
		return makeMove(move, continueJumps);
	}
	
	/**
	 * The game's step: makeMove, then the draw countdown (fullMoves, in steps). It runs while only
	 * kings are left: it starts at 80 (forty moves a side) with the announce flag (whiteTurn) set,
	 * and a capture stops it.
	 */
	public final List<Move> filterMoves(Move move, boolean continueJumps)
	{
		List<Move> next = makeMove(move, continueJumps);
		
		// Any capture, or any man still on the board, stops the countdown (-1).
		if (move.kind == MoveType.BeatMove || board.whitePieces + board.blackPieces > 0)
			board.fullMoves = -1;
		else if (board.fullMoves < 0)
		{
			// It starts only from the stopped state, so a running countdown is not reset here.
			board.fullMoves = 80;
			board.whiteTurn = true;
		}
		
		return next;
	}
	
	/**
	 * Every step is played with continueJumps set and the returned jumps are ignored. The
	 * countdown is not touched.
	 */
	public final void makeMove(Line line)
	{
		for (Move m : line.moves)
			makeMove(m, true);
	}
	
	/**
	 * Takes back one step made by makeMove.
	 */
	public final void rewind(Move move)
	{
		// Undoes makeMove in reverse order: piece back, crown removed, captured piece restored. A
		// turn's steps must be taken back last first.
		Piece piece = board.squareAt(move.to).piece;
		
		board.squareAt(move.to).piece = null;
		board.squareAt(move.from).piece = piece;
		if (move.promotes)
		{
			count(piece, -1);
			piece.upper = false;
			count(piece, 1);
		}
		if (move.kind == MoveType.BeatMove)
		{
			board.squareAt(move.secondTo).piece = move.captured;
			count(move.captured, 1);
		}
	}
	
	public final void replayLine(Line line)
	{
		// Only records the line; nothing is played here.
		replayed = line;
	}
	
	/**
	 * Takes back the steps of the line given to replayLine, last first; the draw countdown stops.
	 */
	public final void rewindBoard()
	{
		// Throws if replayLine was not called since the last rewindBoard.
		for (int i = replayed.moves.size() - 1; i >= 0; i--)
			rewind(replayed.moves.get(i));
		
		replayed = null;
		// The countdown is stopped, not restored to its earlier value.
		board.fullMoves = -1;
	}
	
	/**
	 * Every whole turn color can play now, each a list of steps.
	 */
	public final ArrayList<Line> getLines(Color2 color)
	{
		ArrayList<Line> lines = new ArrayList<Line>();
		
		for (Move m : getMoves(color, null, null))
			addLines(new ArrayList<Move>(), m, lines);
		
		return lines;
	}
	
	private void addLines(ArrayList<Move> steps, Move step, ArrayList<Line> lines)
	{
		// A fresh Move is made so makeMove fills in this copy and each line owns its steps.
		Move move = new Move(step.from, step.to);
		// makeMove, not filterMoves, so the countdown is untouched while turns are listed.
		List<Move> next = makeMove(move, true);
		
		steps.add(move);
		// null means the turn ended, so the steps so far form one line. Otherwise each further
		// jump starts a branch.
		if (next == null)
		{
			Line line = new Line();
			// Copied, because steps is shared and trimmed as the recursion returns.
			line.moves.addAll(steps);
			lines.add(line);
		}
		else
			for (Move m : next)
				addLines(steps, m, lines);
		
		// Undone after all branches, so the board is as it was when addLines returns.
		steps.remove(steps.size() - 1);
		rewind(move);
	}
	
	public final List<Line> buildVariations(Color2 color)
	{
		return getLines(color);
	}
	
	public final ArrayList<Line> movesFor(Color2 color)
	{
		return getLines(color);
	}
	
	public final Move findMove(List<Move> moves, Position from, Position to)
	{
		// Returns the first step with these squares, or null if none.
		for (Move m : moves)
			if (m.from.sameAs(from) && m.to.sameAs(to))
				return m;
		
		return null;
	}
	
	public final Move findMatch(List<Move> moves, Position from, Position to)
	{
		return findMove(moves, from, to);
	}
}
