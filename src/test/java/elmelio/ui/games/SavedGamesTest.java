package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.checkers.DraughtsGameLoader;
import app.util.SerializationUtils;
import categories.TitleCategories;

/** Saved games: stored under their category in the preferences and read back by a new settings object. */
@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TitleCategories.useCategories = true;
    }

    // What EChAppActivity.onCreate does with the settings object.
    private DraughtsGameLoader newSettings() {
        DraughtsGameLoader gs = new DraughtsGameLoader();
        gs.prefs = gs.preferences = context.getSharedPreferences("Preferences", 0);
        gs.context = context;
        return gs;
    }

    private SavedBoardGame game() {
        SavedBoardGame game = new SavedBoardGame();
        game.BoardData = "_b_b_b_bb_b_b_b__b_b_b_b________________w_w_w_w__w_w_w_ww_w_w_w_";
        game.History = "11-15;23-19";
        game.MyColorIsWhite = false;
        game.BeginWhites = true;
        return game;
    }

    @Test
    public void gameSavedUnderCategoryComesBackAfterRestart() {
        DraughtsGameLoader gs = newSettings();
        SavedBoardGame plain = game();
        SavedBoardGame filed = game();
        filed.History = "9-13";
        assertTrue(TitleCategories.renameGame(filed, "Endgames", "My game"));
        gs.addGame(plain);
        gs.addGame(filed);

        DraughtsGameLoader restarted = newSettings();
        List<SavedBoardGame> games = restarted.getSavedGames();
        assertEquals(2, games.size());
        SavedBoardGame back = restarted.gamesByCategory.get("Endgames").get(0);
        assertEquals("My game", TitleCategories.stripCategory(back.Title));
        assertEquals(filed.BoardData, back.BoardData);
        assertEquals("9-13", back.History);
        assertFalse(back.MyColorIsWhite);
        assertTrue(restarted.getCategories().contains("Endgames"));
        assertNull(TitleCategories.getCategory(games.get(1).Title));
        assertEquals(1, restarted.gamesByCategory.size());
    }

    @Test
    public void renamedAndRemovedGamesLeaveTheirCategory() {
        DraughtsGameLoader gs = newSettings();
        SavedBoardGame game = game();
        TitleCategories.renameGame(game, "Openings", "A");
        gs.addGame(game);
        // as the rename dialog does: out of the old category, then filed again
        gs.gamesByCategory.get("Openings").remove(game);
        TitleCategories.renameGame(game, "Traps", "A");
        gs.addGame(game);
        gs.getCategories().add("Empty");
        gs.notifyChanged();

        DraughtsGameLoader restarted = newSettings();
        assertTrue(restarted.getCategories().contains("Empty"));
        assertEquals(1, restarted.gamesByCategory.get("Traps").size());
        assertFalse(restarted.gamesByCategory.containsKey("Openings"));
        restarted.removeGame(restarted.getSavedGames().get(0));
        assertEquals(0, newSettings().getSavedGames().size());
        assertTrue(restarted.gamesByCategory.get("Traps").isEmpty());
    }

    @Test
    public void gameHandedToMainScreenIsStoredForItsResume() throws Exception {
        DraughtsGameLoader gs = newSettings();
        SavedBoardGame game = game();
        game.CustomData = "Opening";
        gs.startGame(game);
        SavedBoardGame back = (SavedBoardGame) SerializationUtils.deserialize(
                gs.preferences.getString("ComposedGamePosition", ""));
        assertEquals(game.BoardData, back.BoardData);
        assertEquals("Opening", back.CustomData);
        assertEquals(game, gs.composedGame);
    }
}
