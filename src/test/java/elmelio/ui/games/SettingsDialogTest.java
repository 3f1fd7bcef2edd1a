/*
 * Checks the settings dialog against a stub game object instead of a real game screen. Its loaders
 * return null, and it shares the activity's "Preferences" store. open() shows the dialog with a
 * callback that counts OK presses, so each test can check that OK was handled once. The tests
 * cover default boxes, values stored on OK and shown again on reopening, skin buttons that write
 * the chosen skin at once, and a parental password that disables the controls until it is typed
 * again.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import core.ResultCallback;
import elmelio.echeckers.R;

/**
 * The settings dialog: choices are stored on OK and shown again when it reopens; a parental
 * password locks the controls until it is typed again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
	private Activity activity;
	private BoardGameActivity game;
	private SharedPreferences prefs;
	private int okCalls;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("Preferences", 0);
		// The anonymous game is never launched as an activity, so its context, activity and
		// preference fields are set by hand below.
		game = new BoardGameActivity() {
			public List loadOpenings() { return null; }
			public List loadPuzzles() { return null; }
			public Object parseSavedGame(SavedBoardGame game) { return null; }
		};
		game.context = game.activity = activity;
		game.prefs = game.preferences = prefs;
	}

	private Dialog open() {
		SettingsDialog.show(activity, game, new ResultCallback() {
			@Override
			public void onResult(Object value) {
				okCalls++;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	private CheckBox box(Dialog dialog, int id) {
		return (CheckBox) dialog.findViewById(id);
	}

	@Test
	public void choicesAreStoredAndReadBack() {
		Dialog dialog = open();
		assertTrue(box(dialog, R.id.boxMandatoryJumps).isChecked());
		assertTrue(box(dialog, R.id.enableUndoBox).isChecked());
		box(dialog, R.id.boxMandatoryJumps).setChecked(false);
		box(dialog, R.id.numbersBox).setChecked(true);
		box(dialog, R.id.playSoundsBox).setChecked(false);
		box(dialog, R.id.isSinglePlayerBox).setChecked(false);
		box(dialog, R.id.enableUndoBox).setChecked(false);
		((SeekBar) dialog.findViewById(R.id.difficultySeekBar)).setProgress(3);
		// The label reads one more than the seek bar's progress (3 shows "level 4"), and after OK
		// the level becomes minLevel + 3.
		assertEquals("level 4", ((TextView) dialog.findViewById(R.id.difficultyLevel)).getText().toString());
		dialog.findViewById(R.id.btnChangeSkinNext).performClick();
		// The skin button stores its choice at once, before OK, moving from the default 1 to 2.
		assertEquals(2, prefs.getInt("ChosenSkin", 1));
		dialog.findViewById(R.id.dialogButtonOK).performClick();

		assertFalse(dialog.isShowing());
		assertEquals(1, okCalls);
		assertFalse(prefs.getBoolean("ForceJumps", true));
		// The undo box is stored inverted: an unchecked box saves DisableUndoMove as true.
		assertTrue(prefs.getBoolean("DisableUndoMove", false));
		assertEquals(game.minLevel + 3, game.getLevel());

		Dialog again = open();
		assertFalse(box(again, R.id.boxMandatoryJumps).isChecked());
		assertTrue(box(again, R.id.numbersBox).isChecked());
		assertFalse(box(again, R.id.playSoundsBox).isChecked());
		assertFalse(box(again, R.id.isSinglePlayerBox).isChecked());
		assertFalse(box(again, R.id.enableUndoBox).isChecked());
		assertEquals(3, ((SeekBar) again.findViewById(R.id.difficultySeekBar)).getProgress());
		again.findViewById(R.id.btnChangeSkinPrev).performClick();
		again.findViewById(R.id.btnChangeSkinPrev).performClick();
		assertEquals(2, prefs.getInt("ChosenSkin", 1));
	}

	private void typePassword(String text) {
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.message)).setText(text);
		input.findViewById(R.id.dialogButtonA).performClick();
	}

	@Test
	public void parentalPasswordLocksUntilTypedAgain() {
		Dialog dialog = open();
		// Clicking the parental box opens a password input. typePassword() fills it in and presses
		// A.
		box(dialog, R.id.parentalControlBox).performClick();
		typePassword("1234");
		assertTrue(box(dialog, R.id.parentalControlBox).isChecked());
		// Once the password is set, the other controls are disabled.
		assertFalse(box(dialog, R.id.isSinglePlayerBox).isEnabled());

		Dialog again = open();
		assertTrue(box(again, R.id.parentalControlBox).isChecked());
		assertFalse(again.findViewById(R.id.difficultySeekBar).isEnabled());
		box(again, R.id.parentalControlBox).performClick();
		// A wrong password leaves the lock on. Only the same password, "1234", unchecks the box
		// and enables the controls again.
		typePassword("0000");
		assertTrue(box(again, R.id.parentalControlBox).isChecked());
		box(again, R.id.parentalControlBox).performClick();
		typePassword("1234");
		assertFalse(box(again, R.id.parentalControlBox).isChecked());
		assertTrue(box(again, R.id.isSinglePlayerBox).isEnabled());
	}
}
