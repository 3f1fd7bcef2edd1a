/*
 * Before each test, starts the real EChAppActivity and opens the save dialog for a game whose
 * board is the start position less one black man. It creates the category "Openings" through the
 * spinner's second entry and saves under "Old defence". The tests then open the load list through
 * the menu listener and walk its rows by child index: row 0 is the category header, row 1 the
 * game, row 2 the no-category header. Clicks often post follow-up work to the paused main looper,
 * so idle() runs after them before anything is looked up.
 */
package gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import actions.SharedAction;
import app.checkers.DraughtsGameLoader;
import app.chess.CheckersBoard;
import categories.TitleCategories;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.MenuItemListener;
import elmelio.echeckers.R;
import elmelio.ui.games.SavedBoardGame;
import save.SaveGameCallback;

/**
 * The saved-games list: a game saved under a category named in the save dialog is listed under
 * that category, and its row renames and removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {
    private EChAppActivity activity;
    private DraughtsGameLoader gs;
    private SavedBoardGame game;

    private static void idle() {
        // Runs the tasks queued on the main looper, so that dialogs posted by a click exist before
        // the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the dialog's EditText with id message, presses button A to submit it, then runs what
     * that posted.
     */
    private static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.message)).setText(text);
        dialog.findViewById(R.id.dialogButtonA).performClick();
        idle();
    }

    private static DraughtsGameLoader newSettings(EChAppActivity activity) {
        DraughtsGameLoader settings = new DraughtsGameLoader();
        settings.context = settings.activity = activity;
        settings.resources = activity.getResources();
        settings.prefs = settings.preferences = activity.getSharedPreferences("Preferences", 0);
        return settings;
    }

    @Before
    public void saveUnderNewCategory() {
        activity = Robolectric.buildActivity(EChAppActivity.class).setup().get();
        idle();
        gs = activity.gameSettings;
        game = new SavedBoardGame();
        // The save writes into game.Title both the category and the typed name, which the tests
        // read back with TitleCategories.
        game.Title = "";
        // The start position less one black man.
        game.BoardData = new CheckersBoard().toCode().replaceFirst("b", "_");

        // The save dialog as the menu's "Save game" opens it.
        RenameDialog.showRenameDialog(activity, "", null, gs.getCategories(), new SaveGameCallback(game, gs, activity),
                new SharedAction(gs));
        Dialog save = ShadowDialog.getLatestDialog();
        idle();
        // Position 1 asks for a new category, which is added and selected.
        ((Spinner) save.findViewById(R.id.spinnerCategory)).setSelection(1);
        idle();
        // The new-category prompt is a separate, newer dialog; entering a name there adds the
        // category and selects it in the save dialog's spinner.
        type(ShadowDialog.getLatestDialog(), "Openings");
        assertEquals("Openings", ((Spinner) save.findViewById(R.id.spinnerCategory)).getSelectedItem());
        // The title goes into the save dialog's own field, and button A saves through the
        // SaveGameCallback.
        type(save, "Old defence");
    }

    private LinearLayout openList() {
        // Index 0 with the load-game string id is the same call a pick of that menu row makes.
        new MenuItemListener(activity, activity).onMenuItemClick(0, R.string.term_menu_load_game);
        return (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.LoadGamePanel);
    }

    private static Button rowButton(LinearLayout list, int row) {
        return (Button) ((ViewGroup) list.getChildAt(row)).getChildAt(0);
    }

    @Test
    public void savedGameIsListedUnderItsCategory() {
        assertEquals("Openings", TitleCategories.getCategory(game.Title));
        // A fresh loader on the same preferences finds exactly one saved game, so the save was
        // written to storage and not only kept in memory.
        assertEquals(1, newSettings(activity).getSavedGames().size());
        LinearLayout list = openList();
        assertEquals(3, list.getChildCount());
        assertEquals("Openings", rowButton(list, 0).getText().toString());
        assertTrue(rowButton(list, 1).getText().toString().contains("Old defence"));
        assertEquals(activity.getString(R.string.term_menu_no_category), rowButton(list, 2).getText().toString());
    }

    @Test
    public void playFromTheRowMenuLoadsTheGame() {
        LinearLayout list = openList();
        Dialog listDialog = ShadowDialog.getLatestDialog();
        // The board preview opens the game's menu.
        ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.menuPanel);
        // Searches the menu rows for the Play text instead of relying on a fixed index.
        for (int i = 0; i < items.getChildCount(); i++)
            if (((Button) items.getChildAt(i)).getText().toString().equals(activity.getString(R.string.term_button_play)))
                items.getChildAt(i).performClick();
        idle();
        assertFalse(listDialog.isShowing());
        // The loaded position must have the same code as the one that was saved.
        assertEquals(game.BoardData, activity.controller.ruleSet.toCode());
    }

    @Test
    public void rowRenamesAndRemovesTheGame() {
        LinearLayout list = openList();
        // The first game's actions are open: board, analyse, compose, rename, remove.
        ViewGroup actions = (ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1);
        // Child 3 is rename, in the order given above.
        actions.getChildAt(3).performClick();
        type(ShadowDialog.getLatestDialog(), "New defence");
        assertEquals("New defence", TitleCategories.stripCategory(game.Title));
        // Renaming changes only the name; the category stays.
        assertEquals("Openings", TitleCategories.getCategory(game.Title));
        assertTrue(rowButton(list, 1).getText().toString().contains("New defence"));

        // Child 4 is remove; afterwards only the two category headers are left.
        actions.getChildAt(4).performClick();
        assertEquals(2, list.getChildCount());
        assertTrue(gs.getSavedGames().isEmpty());
        // In memory the "Openings" key stays with an empty list, while a loader reading storage
        // again has no categories at all.
        assertTrue(gs.gamesByCategory.get("Openings").isEmpty());
        DraughtsGameLoader reloaded = newSettings(activity);
        assertTrue(reloaded.getSavedGames().isEmpty());
        assertTrue(reloaded.gamesByCategory.isEmpty());
    }
}
