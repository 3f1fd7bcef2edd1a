package search;

import app.chess.CheckersBoard;
import app.chess.Line;
import app.chess.Move;
import app.chess.Piece;
import app.chess.Square;
import app.puzzle.solver.PositionScorer;

import java.util.ArrayList;
import java.util.List;

/**
 * Alpha-beta search on the padded board of CheckersBoard.squareOrder: squares 1 to 32 sit in cells
 * 5 to 40, neighbours lie 4 and 5 cells apart and jumps 8 and 10, and cells 9, 18, 27 and 36 are off
 * the board. White pieces are positive, black negative; a man is 1 and a king 2. Captures are forced.
 */
public class MoveSearch
{
	/**
	 * Marks off-board cells; pieces are only ±1 or ±2, so it never clashes with one.
	 */
	static final int OFF = 9;
	/**
	 * Losses score -WIN + ply, so a nearer loss scores worse and a nearer win better.
	 */
	static final int WIN = 100000;
	/**
	 * Cells 0 to 4 and 41 to 44 are never read; onBoard checks the range first.
	 */
	static final int[] row = new int[45];
	static final int[] column = new int[45];

	static
	{
		for (int n = 0; n < 32; n++)
		{
			int y = n / 4;
			row[CheckersBoard.squareOrder[n]] = y;
			column[CheckersBoard.squareOrder[n]] = 2 * (n % 4) + (y % 2 == 0 ? 1 : 0);
		}
	}

	// Plies searched past the depth while a capture is pending.
	public final int captureDepth;
	// The search stops deepening once this many positions have been visited.
	public long nodeLimit = 2000000;
	public long nodes;
	private final int[] cells = new int[45];
	private boolean whiteToMove;
	// White men move toward square 1 when black starts at the top.
	private boolean whiteMovesUp;
	private boolean aborted;

	public MoveSearch(int captureDepth)
	{
		this.captureDepth = captureDepth;
	}

	public void setPosition(CheckersBoard board, boolean whiteToMove)
	{
		this.whiteToMove = whiteToMove;
		whiteMovesUp = board.hasPrefixDot;
		java.util.Arrays.fill(cells, OFF);
		for (Square square : board.pieceList)
		{
			int cell = CheckersBoard.squareOrder[4 * square.position.y + square.position.x / 2];
			Piece piece = square.piece;
			cells[cell] = piece == null ? 0 : (piece.upper ? 2 : 1) * (piece.color == app.game.Color2.WHITE ? 1 : -1);
		}
	}

	/**
	 * Picks one of the given whole turns, searching depth plies deep, or deepening step by step
	 * until nodeLimit; null when there is no turn to choose.
	 */
	public Line findBestMove(int depth, List<Line> moves)
	{
		if (moves == null || moves.isEmpty())
			return null;
		int side = whiteToMove ? 1 : -1;
		int count = moves.size();
		int[][] children = new int[count][];
		for (int i = 0; i < count; i++)
			children[i] = play(cells, moves.get(i));
		int[] order = new int[count];
		for (int i = 0; i < count; i++)
			order[i] = i;
		Line best = moves.get(0);
		nodes = 0;
		aborted = false;
		// A single turn is returned without searching.
		for (int d = 1; d <= depth && count > 1; d++)
		{
			// Below any real score, so even a forced loss sets bestIndex.
			int alpha = -WIN - 1;
			int bestIndex = -1;
			for (int i = 0; i < count; i++)
			{
				int score = -search(children[order[i]], -side, d - 1, -WIN - 1, -alpha, 1);
				// A depth cut short is dropped; best keeps the last finished depth's choice.
				if (aborted)
					break;
				if (score > alpha)
				{
					alpha = score;
					bestIndex = i;
				}
			}
			if (aborted || bestIndex < 0)
				break;
			// The best turn is searched first at the next depth.
			int first = order[bestIndex];
			// Example: order 0,1,2,3 with bestIndex 2 becomes 2,0,1,3.
			System.arraycopy(order, 0, order, 1, bestIndex);
			order[0] = first;
			best = moves.get(first);
			if (alpha >= WIN - 100)
				break;
		}
		return best;
	}

	private int search(int[] board, int side, int depth, int alpha, int beta, int ply)
	{
		// Once the limit is passed every call returns 0, and the callers drop those results.
		if (++nodes > nodeLimit)
		{
			aborted = true;
			return 0;
		}
		List<int[]> moves = generate(board, side);
		if (moves.isEmpty())
			return -WIN + ply;
		// generate gives only captures when any exist, so the first move tells.
		boolean capture = moves.get(0).length > 2;
		// Past the depth, captures are still followed, down to -captureDepth.
		if (depth <= 0 && (!capture || depth <= -captureDepth))
			return side * evaluate(board);
		for (int[] move : moves)
		{
			int score = -search(apply(board, move), -side, depth - 1, -beta, -alpha, ply + 1);
			if (aborted)
				return 0;
			if (score > alpha)
			{
				alpha = score;
				if (alpha >= beta)
					break;
			}
		}
		return alpha;
	}

	// Material and, for men, the advance weights of PositionScorer, from white's side.
	private int evaluate(int[] board)
	{
		int score = 0;
		for (int cell = 5; cell <= 40; cell++)
		{
			int piece = board[cell];
			if (piece == 0 || piece == OFF)
				continue;
			boolean up = (piece > 0) == whiteMovesUp;
			int value = Math.abs(piece) == 2 ? 160
				: 100 + (up ? PositionScorer.weights : PositionScorer.mirroredWeights)[row[cell]][column[cell]];
			score += piece > 0 ? value : -value;
		}
		return score;
	}

	private boolean onBoard(int[] board, int cell)
	{
		return cell >= 5 && cell <= 40 && board[cell] != OFF;
	}

	private int[] directions(int piece)
	{
		if (Math.abs(piece) == 2)
			return new int[] { -5, -4, 4, 5 };
		return ((piece > 0) == whiteMovesUp) ? new int[] { -5, -4 } : new int[] { 4, 5 };
	}

	private boolean crowns(int piece, int cell)
	{
		// A man crowns on the far row; a king never crowns again.
		return Math.abs(piece) == 1 && (((piece > 0) == whiteMovesUp) ? row[cell] == 0 : row[cell] == 7);
	}

	// Each move is {from, to, captured cells...}; when a capture exists only captures are given.
	List<int[]> generate(int[] board, int side)
	{
		List<int[]> moves = new ArrayList<int[]>();
		// At most 12 enemy pieces, each taken once per chain.
		int[] captured = new int[12];
		for (int cell = 5; cell <= 40; cell++)
		{
			int piece = board[cell];
			if (piece != OFF && piece * side > 0)
			{
				// Lifted so the jumping piece does not block its own path; put back below.
				board[cell] = 0;
				jumps(board, cell, cell, piece, captured, 0, moves);
				board[cell] = piece;
			}
		}
		if (!moves.isEmpty())
			return moves;
		for (int cell = 5; cell <= 40; cell++)
		{
			int piece = board[cell];
			if (piece != OFF && piece * side > 0)
				for (int d : directions(piece))
					if (onBoard(board, cell + d) && board[cell + d] == 0)
						moves.add(new int[] { cell, cell + d });
		}
		return moves;
	}

	private void jumps(int[] board, int from, int at, int piece, int[] captured, int count, List<int[]> moves)
	{
		boolean more = false;
		for (int d : directions(piece))
		{
			int over = at + d, to = at + 2 * d;
			if (!onBoard(board, over) || !onBoard(board, to) || board[to] != 0 || board[over] * piece >= 0)
				continue;
			boolean taken = false;
			// Captured pieces stay on the board until apply, so this keeps one from being jumped
			// twice.
			for (int i = 0; i < count; i++)
				taken |= captured[i] == over;
			if (taken)
				continue;
			more = true;
			captured[count] = over;
			// Crowning ends the turn.
			if (crowns(piece, to))
				moves.add(move(from, to, captured, count + 1));
			else
				jumps(board, from, to, piece, captured, count + 1, moves);
		}
		// A chain ends where no further jump exists; each branch gives its own move.
		if (!more && count > 0)
			moves.add(move(from, at, captured, count));
	}

	private static int[] move(int from, int to, int[] captured, int count)
	{
		int[] move = new int[2 + count];
		move[0] = from;
		move[1] = to;
		System.arraycopy(captured, 0, move, 2, count);
		return move;
	}

	private int[] apply(int[] board, int[] move)
	{
		int[] next = board.clone();
		int piece = next[move[0]];
		next[move[0]] = 0;
		for (int i = 2; i < move.length; i++)
			next[move[i]] = 0;
		// Crowning doubles the value: 1 to 2, -1 to -2.
		next[move[1]] = crowns(piece, move[1]) ? piece * 2 : piece;
		return next;
	}

	// Plays a whole turn of the game's own moves on a copy of the padded board.
	private int[] play(int[] board, Line line)
	{
		int[] next = board.clone();
		for (Move step : line.moves)
		{
			int from = CheckersBoard.squareOrder[4 * step.from.y + step.from.x / 2];
			int to = CheckersBoard.squareOrder[4 * step.to.y + step.to.x / 2];
			int piece = next[from];
			next[from] = 0;
			// Two rows means a jump; the taken piece is midway, e.g. cells 14 and 24 give 19.
			if (Math.abs(step.to.y - step.from.y) == 2)
				next[(from + to) / 2] = 0;
			next[to] = crowns(piece, to) ? piece * 2 : piece;
		}
		return next;
	}
}
