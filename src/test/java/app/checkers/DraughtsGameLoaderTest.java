/*
 * Two checks of DraughtsGameLoader on bundled data. The first counts 85 openings, each with
 * non-null entries, and 89 puzzles. The second turns a SavedBoardGame holding a start-position
 * code and a two-move history into a SavedGamePage.
 */
package app.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chess.CheckersBoard;
import app.puzzle.solver.OpeningRecord;
import elmelio.ui.games.SavedBoardGame;

/** The built-in openings and puzzles, and a saved game read back as board and moves. */
@RunWith(RobolectricTestRunner.class)
public class DraughtsGameLoaderTest {
    @Test
    public void openingsAreParsedOnceIntoMoves() {
        DraughtsGameLoader loader = new DraughtsGameLoader();
        List openings = loader.loadOpenings();
        assertEquals(85, openings.size());
        for (Object o : openings)
            assertNotNull(((OpeningRecord) o).getName(), ((OpeningRecord) o).entries);
        // assertSame, not assertEquals: a second call must hand back the very list already built
        // rather than parse again.
        assertSame(openings, loader.loadOpenings());
        assertEquals(89, loader.loadPuzzles().size());
    }

    @Test
    public void savedGameIsParsedToBoardAndHistory() throws Exception {
        SavedBoardGame game = new SavedBoardGame();
        game.BoardData = new CheckersBoard().toCode();
        game.History = "11-15;23-19";
        SavedGamePage page = new DraughtsGameLoader().parseSavedGame(game);
        assertSame(game, page.savedGame);
        assertEquals(game.BoardData, page.boardState.toCode());
        assertEquals(2, page.history.moves.size());
    }
}
