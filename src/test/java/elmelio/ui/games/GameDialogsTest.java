/*
 * Checks two dialogs on the main activity. The new-game dialog must store the chosen side and
 * players in the saved position and load that position into the controller. The statistics
 * dialog's Reset must, once confirmed, replace both the stored and the in-memory statistics with a
 * fresh set. Each test starts from an activity that has been set up with its looper idled, and
 * uses the activity's game settings.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.async.callbacks.GameStats;
import app.chess.CheckersBoard;
import app.checkers.GameStarter;
import app.checkers.DraughtsGameLoader;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import app.util.TimeSpan;
import scores.PlayerScore;

/**
 * The new-game dialog starts the position on the side picked, and the statistics dialog's Reset
 * empties the statistics once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {
	private EChAppActivity activity;
	private DraughtsGameLoader gs;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(EChAppActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		gs = activity.gameSettings;
	}

	@Test
	public void newGamePicksSideAndPlayers() {
		SavedBoardGame position = new SavedBoardGame();
		// The first 'w' in the start code becomes '_', so the loaded position can be told apart
		// from a standard start.
		position.BoardData = new CheckersBoard().toCode().replaceFirst("w", "_");
		NewGameDialog.show(activity, gs, true, null, new GameStarter(activity.controller, position, true), null, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.isSinglePlayerBox)).setChecked(false);
		((CheckBox) dialog.findViewById(R.id.firstMoveBox)).setChecked(false);
		// Button B, with both boxes unchecked, leaves the position with the player not white, two
		// players and black moving first.
		dialog.findViewById(R.id.dialogButtonB).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		assertFalse(position.MyColorIsWhite);
		assertFalse(position.IsSinglePlayer);
		assertFalse(position.BeginWhites);
		assertEquals(position.BoardData, activity.controller.ruleSet.toCode());
	}

	@Test
	public void statsResetEmptiesTheStatistics() {
		// Fresh statistics cover one entry per level. For example, levels 1 to 4 give 4 entries.
		final String fresh = GameStats.create(gs.maxLevel - gs.minLevel + 1, "").toString();
		((PlayerScore) gs.getStats().scores.get(1)).addResult(PlayerScore.Result.Win, new TimeSpan(60000L), false);
		gs.saveProgress();
		// The stored statistics must differ from fresh ones first, or the reset check would prove
		// nothing.
		assertFalse(fresh.equals(gs.prefs.getString("StatsData", "")));
		activity.btnStats_Click(null);
		Dialog stats = ShadowDialog.getLatestDialog();
		stats.findViewById(R.id.dialogButtonReset).performClick();
		// Reset opens a confirmation dialog, and its button A confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();

		assertFalse(stats.isShowing());
		assertEquals(fresh, gs.prefs.getString("StatsData", ""));
		assertEquals(fresh, gs.getStats().toString());
	}
}
