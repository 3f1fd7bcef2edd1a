/*
 * Drives EventLogger and the game controller from a live main activity. It checks that crowning a
 * man plays the upgrade sound, and that choosing a colour for a saved game either loads its board
 * or shows an error dialog. Each test gets a fresh activity whose looper is idled before use and
 * which is destroyed afterwards.
 */
package app.async.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import app.checkers.CheckersGame;
import app.game.Color2;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.ui.games.SavedBoardGame;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's own branches in the library glue, reached from the main screen's callers. */
@RunWith(RobolectricTestRunner.class)
public class AppBranchesTest {
    private ActivityController<EChAppActivity> host;
    private CheckersGame game;

    @Before
    public void start() {
        host = Robolectric.buildActivity(EChAppActivity.class).setup();
        game = host.get().checkersController;
        // Runs the activity's posted start-up work before a test touches the game.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @After
    public void finish() {
        host.pause().stop().destroy();
    }

    /** A two-player game, Black to move, Black's man on b2 one step from crowning, White's man on g7. */
    private static SavedBoardGame position() {
        StringBuilder code = new StringBuilder("________________________________________________________________");
        // Index 6*8+1 = 49 is column 1, row 6 for the black man; index 8+6 = 14 is column 6, row 1
        // for the white one.
        code.setCharAt(6 * 8 + 1, 'b');
        code.setCharAt(8 + 6, 'w');
        SavedBoardGame saved = new SavedBoardGame();
        saved.BoardData = code.toString();
        saved.MyColorIsWhite = false;
        saved.BeginWhites = false;
        saved.IsSinglePlayer = false;
        return saved;
    }

    @Test
    public void crowningPlaysTheUpgradeSound() throws Exception {
        game.loadGame(position());
        // Tapping column 1 row 6, then column 2 row 7, moves the black man onto row 7, where it is
        // crowned.
        game.onCellTapped(1, 6);
        game.onCellTapped(2, 7);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(game.soundPlayer.soundPool).wasResourcePlayed(R.raw.sound_upgrade));
    }

    @Test
    public void chosenColourLoadsTheSavedGameOrTellsItCannot() {
        // The preference is committed so that the loader reads a two-player setting.
        host.get().gameSettings.preferences.edit().putBoolean("IsSinglePlayer", false).commit();
        SavedBoardGame saved = position();
        // Choosing White records it on the saved game and loads its board, so the rule set's code
        // equals BoardData.
        new EventLogger(game, saved, false).onColorChosen(Color2.WHITE);
        assertTrue(saved.MyColorIsWhite);
        assertEquals(saved.BoardData, game.ruleSet.toCode());

        SavedBoardGame broken = position();
        // Text that is not a board code can't be loaded, and a dialog tells the player so.
        broken.BoardData = "not a board";
        new EventLogger(game, broken, false).onColorChosen(Color2.BLACK);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error != null && error.isShowing());
    }
}
