package gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import categories.TitleCategories;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.SavedBoardGame;
import save.SaveGameCallback;

/**
 * Saved games: the save dialog files a game under a category named in it, and a row's Remove
 * drops the game from the list, its category and the stored games.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {
    private Activity activity;
    private BoardGameActivity games;

    private static BoardGameActivity newSettings(Activity activity) {
        BoardGameActivity settings = new BoardGameActivity() {
            public List loadOpenings() { return null; }
            public List loadPuzzles() { return null; }
            public Object parseSavedGame(SavedBoardGame game) { return null; }
        };
        settings.context = settings.activity = activity;
        settings.prefs = settings.preferences = activity.getSharedPreferences("Preferences", 0);
        return settings;
    }

    private static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.message)).setText(text);
        dialog.findViewById(R.id.dialogButtonA).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // As the main screen's start sets it.
        TitleCategories.useCategories = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        games = newSettings(activity);
    }

    private SavedBoardGame saveUnderNewCategory(String title, String category) {
        SavedBoardGame game = new SavedBoardGame();
        game.Title = "";
        RenameDialog.showRenameDialog(activity, "", null, games.getCategories(), new SaveGameCallback(game, games, activity), null);
        Dialog save = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 asks for a new category, which is added and selected.
        ((Spinner) save.findViewById(R.id.spinnerCategory)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(ShadowDialog.getLatestDialog(), category);
        assertEquals(category, ((Spinner) save.findViewById(R.id.spinnerCategory)).getSelectedItem());
        type(save, title);
        return game;
    }

    @Test
    public void savedGameIsFiledUnderItsNewCategory() {
        SavedBoardGame game = saveUnderNewCategory("Old defence", "Openings");
        assertEquals("Old defence", TitleCategories.stripCategory(game.Title));
        assertEquals("Openings", TitleCategories.getCategory(game.Title));
        assertTrue(games.gamesByCategory.get("Openings").contains(game));
        assertEquals("Openings", games.prefs.getString("SavedGamesLastCategoryKey2", null));

        BoardGameActivity reloaded = newSettings(activity);
        assertEquals(1, reloaded.getSavedGames().size());
        assertEquals("Openings", TitleCategories.getCategory(reloaded.gamesByCategory.get("Openings").get(0).Title));
    }

    @Test
    public void removeDropsTheRowAndTheGame() {
        SavedBoardGame game = saveUnderNewCategory("Old defence", "Openings");
        LinearLayout list = new LinearLayout(activity);
        LinearLayout row = new LinearLayout(activity);
        list.addView(row);
        new RemoveGameListener(list, row, games, game).onClick(row);
        assertEquals(0, list.getChildCount());
        assertFalse(games.getSavedGames().contains(game));
        assertFalse(games.gamesByCategory.get("Openings").contains(game));
        assertTrue(newSettings(activity).getSavedGames().isEmpty());
    }
}
