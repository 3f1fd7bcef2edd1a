package elmelio.ui.games;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import app.checkers.GameStarter;
import app.game.Color2;
import app.util.ObjectCallback;
import elmelio.echeckers.R;
import ui.BaseDialog;

/**
 * Starts a game on a given position: the player picks a side, one or two players and the level,
 * and, when asked for with a position callback, which side moves first.
 */
public final class NewGameDialog extends BaseDialog {

	public NewGameDialog(final Activity activity) {
		super(activity, R.layout.new_game_dialog, R.drawable.message_box);
	}

	/**
	 * The picked side goes to the colour chooser, or with the first side to move to the position
	 * callback. With an online callback an Online button closes the dialog and calls it; the last
	 * argument is not used.
	 */
	public static void show(final Activity activity, final BoardGameActivity settings, final boolean chooseFirstTurn,
			final ColorChooseListener colorChooser, final GameStarter positionCallback, final ObjectCallback onlineCallback, final Object unused) {
		final NewGameDialog dialog = new NewGameDialog(activity);
		final CheckBox singlePlayerBox = (CheckBox) dialog.findViewById(R.id.isSinglePlayerBox);
		// Defaults to single player when nothing is stored.
		singlePlayerBox.setChecked(settings.prefs.getBoolean("IsSinglePlayer", true));
		final CheckBox firstMoveBox = (CheckBox) dialog.findViewById(R.id.firstMoveBox);
		firstMoveBox.setText(activity.getString(R.string.term_new_game_first_move) + ": " + activity.getString(settings.firstColorTextId));
		firstMoveBox.setChecked(true);
		// Shown only when a first turn is asked for and there is a position callback to receive
		// it.
		firstMoveBox.setVisibility(chooseFirstTurn && positionCallback != null ? View.VISIBLE : View.GONE);
		final SeekBar levelBar = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
		// The bar counts from 0 at minLevel. With levels 1..8 the max is 7, and a stored level 4
		// sets progress 3.
		levelBar.setMax(settings.maxLevel - settings.minLevel);
		levelBar.setProgress(settings.getLevel() - settings.minLevel);

		// Button A plays WHITE under the first colour's label, and button B plays BLACK under the
		// second.
		final Color2[] sides = { Color2.WHITE, Color2.BLACK };
		final int[] buttonIds = { R.id.dialogButtonA, R.id.dialogButtonB };
		final int[] textIds = { settings.firstColorTextId, settings.secondColorTextId };
		for (int i = 0; i < 2; i++) {
			final Color2 side = sides[i];
			final Button button = (Button) dialog.findViewById(buttonIds[i]);
			button.setText(textIds[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					// The player count and level are stored only when a side is picked. Online
					// leaves them unchanged.
					settings.putBoolean("IsSinglePlayer", singlePlayerBox.isChecked());
					settings.setLevel(settings.minLevel + levelBar.getProgress());
					// Dismissed before the callbacks so they run with the dialog closed.
					dialog.dismiss();
					// When both callbacks are given, both run, the colour chooser first.
					if (colorChooser != null)
						colorChooser.onColorChosen(side);
					if (positionCallback != null)
						positionCallback.loadGameAs(side, firstMoveBox.isChecked());
				}
			});
		}
		if (onlineCallback != null) {
			final View online = dialog.findViewById(R.id.dialogButtonOnline);
			online.setVisibility(View.VISIBLE);
			online.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					dialog.dismiss();
					// The online callback gets no data.
					onlineCallback.accept2(null);
				}
			});
		}
		BaseDialog.show(activity, dialog);
	}
}
