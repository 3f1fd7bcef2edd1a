/*
 * Checks the engine's English checkers rules through BoardAdapter, which wraps a CheckersBoard and
 * generates, makes and rewinds moves on it. The flag given to the constructor decides whether
 * captures are forced. The static board helper writes each piece into a 64-character board code at
 * the cell that Notation gives for its square number. Game.parse and toNotation rebuild games from
 * move text and write it back out. No state is shared between tests; each one builds its own
 * board.
 */
package app.puzzle.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.chess.CheckersBoard;
import app.chess.Game;
import app.chess.Line;
import app.chess.Move;
import app.game.Color2;
import app.game.Position;
import java.util.Arrays;
import java.util.List;
import logic.Notation;
import model.MoveType;
import notation.NotationParser;
import org.junit.Test;

/**
 * English checkers rules of the engine, and the move text that rests on them.
 */
public class BoardAdapterTest
{
	// A board holding the given pieces, each a letter (b, w men; B, W kings) and a square number.
	public static CheckersBoard board(String... pieces) throws Exception
	{
		// One character per cell of the 8x8 board in row order, with '_' for an empty cell, which
		// is the code CheckersBoard is built from.
		char[] code = new char[64];
		Arrays.fill(code, '_');
		for (String p : pieces)
		{
			// The square number is everything after the first character, so "w18" gives square 18
			// and the piece 'w'.
			Position at = Notation.squarePosition(Integer.parseInt(p.substring(1)));
			// Row y and column x map to index y*8+x. If two pieces name the same square, the later
			// one overwrites the earlier.
			code[at.y * 8 + at.x] = p.charAt(0);
		}
		return new CheckersBoard(new String(code));
	}
	
	/**
	 * Shorthand so the tests can name squares by their checkers numbers.
	 */
	static Position sq(int n)
	{
		return Notation.squarePosition(n);
	}
	
	@Test
	public void startPositionStepsForwardOnly() throws Exception
	{
		BoardAdapter rules = new BoardAdapter(new CheckersBoard(), true);
		
		// Seven steps for each side; the expected text also fixes the order in which getMoves
		// lists them.
		assertEquals("[9-13, 9-14, 10-14, 10-15, 11-15, 11-16, 12-16]", rules.getMoves(Color2.BLACK, null, null).toString());
		assertEquals("[21-17, 22-17, 22-18, 23-18, 23-19, 24-19, 24-20]", rules.getMoves(Color2.WHITE, null, null).toString());
	}
	
	@Test
	public void everyOpeningIsLegal() throws Exception
	{
		// opening[0] serves as the failure message, and the number of ';'-separated moves must
		// equal the number of moves parsed, so any refused step fails the test.
		for (String[] opening : OpeningBook.openings)
			assertEquals(opening[0], opening[1].split(";").length, NotationParser.parse(opening[1], new BoardAdapter(new CheckersBoard(), true)).size());
	}
	
	@Test
	public void capturesAreForcedOnlyWithTheFlag() throws Exception
	{
		// With the flag on, the capture 14x23 is the only move offered; with it off, the quiet
		// step 14-17 is listed after it.
		assertEquals("[14x23]", new BoardAdapter(board("b14", "w18"), true).getMoves(Color2.BLACK, null, null).toString());
		assertEquals("[14x23, 14-17]", new BoardAdapter(board("b14", "w18"), false).getMoves(Color2.BLACK, null, null).toString());
		// A man does not capture backwards; a king does, and steps every way.
		assertEquals("[23-26, 23-27]", new BoardAdapter(board("b23", "w18"), true).getMoves(Color2.BLACK, null, null).toString());
		assertEquals("[23x14]", new BoardAdapter(board("B23", "w18"), true).getMoves(Color2.BLACK, null, null).toString());
		// A lone king on 14 has four free diagonal steps.
		assertEquals(4, new BoardAdapter(board("W14"), true).getMoves(Color2.WHITE, null, null).size());
	}
	
	@Test
	public void multiJumpContinuesUntilCrowned() throws Exception
	{
		CheckersBoard b = board("b14", "w18", "w27", "w28");
		BoardAdapter rules = new BoardAdapter(b, true);
		// Snapshot used to prove that getLines explores jumps without leaving them on the board.
		String start = b.toCode();
		
		List<Line> lines = rules.getLines(Color2.BLACK);
		assertEquals(1, lines.size());
		assertEquals("[14x23, 23x32]", lines.get(0).moves.toString());
		assertEquals(start, b.toCode());
		
		Move first = rules.findMove(rules.getMoves(Color2.BLACK, null, null), sq(14), sq(23));
		// makeMove returns the follow-up jumps for the same piece, and null once the turn is over.
		List<Move> next = rules.makeMove(first, true);
		assertEquals("[23x32]", next.toString());
		// Crowning ends the turn although the new king could jump 28 at once.
		Move second = next.get(0);
		assertNull(rules.makeMove(second, true));
		assertTrue(second.promotes && b.squareAt(sq(32)).piece.upper);
		assertEquals(MoveType.BeatMove, second.kind);
		// Both jumps removed the men on 18 and 27, leaving only the one on 28.
		assertEquals(1, b.whitePieces);
		assertEquals(1, b.blackKings);
		
		// Rewinds go in reverse order of making, so the board, the piece counts and the king count
		// all return to their starting values.
		rules.rewind(second);
		rules.rewind(first);
		assertEquals(start, b.toCode());
		assertEquals(3, b.whitePieces);
		assertEquals(0, b.blackKings);
	}
	
	@Test
	public void historyTextReplaysSteps() throws Exception
	{
		Game game = Game.parse("11-15;23-19;8-11;22-17;9-13;17-14;10x17;21x14");
		assertEquals(8, game.moves.size());
		assertEquals(Color2.WHITE, game.lastMove().color);
		assertEquals("11-15;23-19;8-11;22-17;9-13;17-14;10x17;21x14", game.toNotation());
		// positions is indexed by the number of moves played, so index 8 is the board after all
		// eight moves, and reparsing the written text gives the same board.
		assertEquals(game.positions.get(8), Game.parse(game.toNotation()).positions.get(8));
		
		String code = board("b14", "w18", "w27").toCode();
		// Game text may begin with a board code followed by ';' and the moves, and toNotation
		// keeps that prefix.
		Game other = Game.parse(code + ";14x23;23x32");
		assertEquals(code + ";14x23;23x32", other.toNotation());
		assertTrue(other.moves.get(1).promotes);
		// undoTurn takes back both jumps of the single black turn, leaving no moves.
		other.undoTurn();
		assertEquals(0, other.moves.size());
		assertNull(Game.parse(""));
	}
	
	@Test(expected = Exception.class)
	public void illegalStepIsRefused() throws Exception
	{
		// After 23-19 the white man stands on 19, so the black step 16-19 cannot be made and
		// parsing throws.
		Game.parse("11-16;23-19;16-19");
	}
}
