/*
 * Builds GameSession objects on a fresh CheckersBoard or on one made from piece codes, plays
 * numbered-square moves through makeMove, and checks turn, legal moves, status, piece counts and
 * board codes after moves and undos. The helpers game, play and code are used by every test; code
 * borrows BoardAdapterTest's board builder so positions are written as colour letter plus square
 * number.
 */
package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.Color2;
import app.game.GameStatus;
import logic.Notation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game played through the game class: turn order, forced and multiple captures, crowning,
 * kings, the end of the game and undo.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSessionTest
{
	// Player one takes the first colour and moves first.
	static GameSession game(String code, boolean forceJumps) throws Exception
	{
		// A null code means the standard starting position; otherwise the board is read from the
		// given code.
		GameSession g = new GameSession(code == null ? new CheckersBoard() : new CheckersBoard(code), new PlayerState(), new PlayerState(), forceJumps);
		g.start(Color2.BLACK, true);
		return g;
	}
	
	// Plays each step and checks the game took it.
	static void play(GameSession g, String steps)
	{
		for (String step : steps.split(";"))
		{
			// Splitting on '-' or 'x' accepts both quiet moves such as 11-15 and captures such as
			// 10x17. The separator is not checked, since makeMove gets only the two squares.
			String[] squares = step.split("[-x]");
			int before = g.history.moves.size();
			
			g.makeMove(Notation.squarePosition(Integer.parseInt(squares[0])), Notation.squarePosition(Integer.parseInt(squares[1])));
			// The step text is the failure message, and the assert fails unless the game recorded
			// exactly one new history entry for it.
			assertEquals(step, before + 1, g.history.moves.size());
		}
	}
	
	static String code(String... pieces) throws Exception
	{
		return app.puzzle.solver.BoardAdapterTest.board(pieces).toCode();
	}
	
	@Test
	public void emptyBoardCodeMadeAtRuntimeIsRead() throws Exception
	{
		// A code made of a single underscore, built at run time, must read back to the same code
		// as a board with no pieces.
		assertEquals(code(), new CheckersBoard(String.valueOf('_')).toCode());
	}
	
	@Test
	public void capturesAreForcedAndUndone() throws Exception
	{
		GameSession g = game(null, true);
		String start = g.board.toCode();
		
		play(g, "11-15;23-19;8-11;22-17;9-13;17-14");
		// Captures are forced, so after 17-14 black's only legal move is the capture 10x17.
		assertEquals("[10x17]", g.legalMoves.toString());
		// 11-16 is not in the legal list, so makeMove must leave the history at six moves.
		g.makeMove(Notation.squarePosition(11), Notation.squarePosition(16));
		assertEquals(6, g.history.moves.size());
		// Black takes 10x17 and White retakes 21x14, leaving black with 11 pieces and the turn
		// back with Black after eight moves.
		play(g, "10x17;21x14");
		assertEquals(Color2.BLACK, g.turn);
		assertEquals(11, g.board.blackPieces);
		
		// undoMove takes back only White's 21x14: seven moves remain and it is White's turn again.
		g.undoMove();
		assertEquals(Color2.WHITE, g.turn);
		assertEquals(7, g.history.moves.size());
		// Each full-move undo removes two half moves, so three of them go from 7 down to 1 and
		// leave White to move.
		g.undoFullMove();
		g.undoFullMove();
		g.undoFullMove();
		assertEquals(Color2.WHITE, g.turn);
		assertEquals(1, g.history.moves.size());
		g.undoMove();
		assertEquals(start, g.board.toCode());
		assertEquals(Color2.BLACK, g.turn);
	}
	
	@Test
	public void multiJumpCrownsAndLeavesTheOtherSideWithoutMoves() throws Exception
	{
		GameSession g = game(code("b14", "w18", "w27"), true);
		
		// 14x23 jumps the white piece on 18. From 23 another jump over 27 is open, so the turn
		// stays with Black and that jump is the only legal move.
		play(g, "14x23");
		assertEquals(Color2.BLACK, g.turn);
		assertEquals("[23x32]", g.legalMoves.toString());
		// With forced jumps on, Black may not stop the run part-way.
		assertFalse(g.canPass(Color2.BLACK));
		play(g, "23x32");
		// Landing on 32 crowns the piece, marked by upper. White then has nothing left, so the
		// game ends.
		assertTrue(g.board.squareAt(Notation.squarePosition(32)).piece.upper);
		assertEquals(GameStatus.Ended, g.status);
		
		// One undoMove takes back both jumps of the run: the original code, Started status and
		// Black's turn all return.
		g.undoMove();
		assertEquals(GameStatus.Started, g.status);
		assertEquals(code("b14", "w18", "w27"), g.board.toCode());
		assertEquals(Color2.BLACK, g.turn);
	}
	
	@Test
	public void unforcedCaptureRunMayBePassed() throws Exception
	{
		GameSession g = game(code("b14", "w18", "w27", "w2"), false);
		
		// With forced jumps off, the quiet move 14-17 is listed after the capture.
		assertEquals("[14x23, 14-17]", g.legalMoves.toString());
		play(g, "14x23");
		// A jump from 23 over 27 is still open, but without forced jumps the run may stop. Passing
		// gives White the turn, and the game goes on since White keeps pieces on 27 and 2.
		assertTrue(g.canPass(Color2.BLACK));
		assertTrue(g.pass(Color2.BLACK));
		assertEquals(Color2.WHITE, g.turn);
		assertEquals(GameStatus.Started, g.status);
	}
	
	@Test
	public void kingsDrawByRepetitionOrCountdown() throws Exception
	{
		// Capital letters are used for these two pieces, matching the upper flag that crowning
		// sets in the test above.
		GameSession g = game(code("B1", "W32"), true);
		
		play(g, "1-6");
		// fullMoves reads 79 after the first move; the second game below sets it to 1 to reach the
		// end by that counter.
		assertEquals(79, g.board.fullMoves);
		play(g, "32-27;6-1;27-32;1-6;32-27;6-1;27-32");
		assertEquals(GameStatus.Started, g.status);
		// This ninth half move makes the position after moves 1 and 5 occur a third time, and the
		// game ends with halfMove reading 3.
		play(g, "1-6");
		assertEquals(GameStatus.Ended, g.status);
		assertEquals(3, g.board.halfMove);
		
		g = game(code("B1", "W32"), true);
		play(g, "1-6");
		// Setting the counter to 1 makes White's next move end the game without any repetition;
		// halfMove then reads 1.
		g.board.fullMoves = 1;
		play(g, "32-27");
		assertEquals(GameStatus.Ended, g.status);
		assertEquals(1, g.board.halfMove);
	}
}
