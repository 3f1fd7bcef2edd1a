/*
 * Checks the computer player against small boards built from piece codes: search levels, the
 * opening book and the shipped men endgame tables. board() fills a 64-character code, and choose()
 * runs one SolverEngine search over the legal lines that BoardAdapter lists for a side. The tests
 * that change the shared OpeningBook or MenDatabase singletons put back their previous contents at
 * the end.
 */
package ai;

import static org.junit.Assert.*;

import app.chess.CheckersBoard;
import app.chess.Game;
import app.chess.Line;
import app.chess.Move;
import app.chess.TreeRoot;
import app.chess.GameNode;
import app.game.Color2;
import app.game.Position;
import app.puzzle.solver.BoardAdapter;
import app.puzzle.solver.SolverEngine;

import convert.PositionConverter;

import endgame.MenDatabase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import notation.NotationParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import search.MoveSearch;

import tablebase.EndgameHelper;

@RunWith(RobolectricTestRunner.class)
public class ComputerPlayerTest
{
	// Black men move down the board, white men up; rows are listed from the top.
	private static CheckersBoard board(String... pieces) throws Exception
	{
		// Each piece code is colour, column, row, so "w54" writes 'w' at index 8*4+5 = 37; squares
		// no piece names stay '_'.
		char[] code = new char[64];
		java.util.Arrays.fill(code, '_');
		for (String piece : pieces)
			code[8 * (piece.charAt(2) - '0') + (piece.charAt(1) - '0')] = piece.charAt(0);
		return new CheckersBoard(new String(code));
	}

	private static Line choose(int level, CheckersBoard board, Color2 side)
	{
		// prepare() sets up the search for the side to move, and bestLine() then chooses among the
		// legal lines the adapter lists for that side.
		SolverEngine engine = new SolverEngine(level);
		MoveSearch search = engine.prepare(board, side == Color2.WHITE);
		return engine.bestLine(search, new BoardAdapter(board, true).getLines(side));
	}

	@Test
	public void deeperLevelPlaysTheShotTheShallowestMisses() throws Exception
	{
		// White gives a man on 4,3; either capture lets a white man jump two black men.
		CheckersBoard position = board("w54", "w25", "w65", "w16", "w76", "b32", "b52", "b01");
		Position from = new Position(5, 4), to = new Position(4, 3);

		// Level 1 must not play the sacrifice from 5,4 to 4,3, and level 2 must; this is how the
		// test shows that the deeper search sees the double jump that follows.
		Move shallow = choose(1, position, Color2.WHITE).moves.get(0);
		assertFalse(shallow.from.sameAs(from) && shallow.to.sameAs(to));
		Move deeper = choose(2, position, Color2.WHITE).moves.get(0);
		assertTrue(deeper.from.sameAs(from) && deeper.to.sameAs(to));
	}

	@Test
	public void everyLevelAnswersWithALegalTurnInBoundedTime() throws Exception
	{
		for (int level = 1; level <= 5; level++)
		{
			// Each level replays six plies from the starting position on its own fresh board, with
			// Black first.
			CheckersBoard board = new CheckersBoard();
			BoardAdapter rules = new BoardAdapter(board, true);
			Color2 side = Color2.BLACK;
			for (int turn = 0; turn < 6; turn++)
			{
				List<Line> legal = rules.getLines(side);
				long start = System.currentTimeMillis();
				Line line = choose(level, board, side);
				// Each search must finish in under 20 seconds.
				assertTrue("level " + level, System.currentTimeMillis() - start < 20000);
				boolean found = false;
				for (Line l : legal)
					found |= l.moves.get(0).sameSquaresAs(line.moves.get(0)) && l.last().to.sameAs(line.last().to);
				assertTrue("level " + level + " turn " + turn, found);
				// Playing the chosen line on the adapter moves the game on, so the next ply
				// searches the new position.
				rules.makeMove(line);
				side = side.opposite();
			}
		}
	}

	@Test
	public void bookAnswersWithinAKnownOpeningOnly() throws Exception
	{
		OpeningBook book = OpeningBook.INSTANCE;
		// The root's children are saved and cleared, so the only opening the book knows is the
		// 11-15, 23-19, 8-11 chain built below.
		ArrayList saved = new ArrayList(book.root.children);
		book.root.children.clear();
		BoardAdapter rules = new BoardAdapter(new CheckersBoard(), true);
		GameNode node = book.root;
		for (Move step : NotationParser.parse("11-15;23-19;8-11", rules))
		{
			GameNode child = new GameNode(step);
			node.children.add(child);
			node = child;
		}

		CheckersBoard board = new CheckersBoard();
		BoardAdapter game = new BoardAdapter(board, true);
		Game history = new Game(board.toCode());
		for (Move step : NotationParser.parse("11-15;23-19", game))
			history.addMove(step, board.toCode());
		// After 11-15 and 23-19 the book continues with 8-11.
		Line move = book.findMove(history, game.getLines(Color2.BLACK));
		assertEquals("8-11", move.moves.get(0).toString());

		// 9-13 leaves the chain, so the book has no move for White.
		history.addMove(NotationParser.parse("9-13", game).get(0), board.toCode());
		assertNull(book.findMove(history, game.getLines(Color2.WHITE)));
		book.root.children.clear();
		book.root.children.addAll(saved);
	}

	@Test
	public void shippedMenTablesAnswerUnknown() throws Exception
	{
		MenDatabase tables = MenDatabase.getInstance();
		InputStream stream = RuntimeEnvironment.getApplication().getAssets().open("mtw/db21b.dat");
		// Fills slot [2][1] directly from the asset, reading available() bytes in one read.
		tables.tables[2][1] = new MenDatabase.Table();
		tables.tables[2][1].data = new byte[stream.available()];
		stream.read(tables.tables[2][1].data);
		stream.close();

		CheckersBoard board = board("w25", "w65", "b32");
		// The test expects the probe to give 121 and the helper to give no move for two white men
		// against one black man.
		assertEquals(121, tables.probe(PositionConverter.toPosition(board), true));
		BoardAdapter rules = new BoardAdapter(board, true);
		assertNull(EndgameHelper.findMove(rules.getLines(Color2.WHITE), rules, true));
		// Empties the slot so later tests don't see this table.
		tables.tables[2][1] = null;
	}
}
