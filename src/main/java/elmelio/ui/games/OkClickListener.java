/*
 * Writes all nine settings boxes in one editor batch when OK is pressed, then closes the dialog
 * and notifies the caller with a null result. Each preference is read back from the box with the
 * matching id, so every id here must name a CheckBox in the dialog's layout.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import core.ResultCallback;
import elmelio.echeckers.R;

/**
 * Stores the settings dialog's boxes under their preference keys, closes it, then tells the caller.
 */
public final class OkClickListener implements View.OnClickListener {
	public final BoardGameActivity game;
	public final SettingsDialog dialog;
	public final Activity activity;
	public final ResultCallback callback;

	public OkClickListener(final BoardGameActivity game, final SettingsDialog dialog, final Activity activity, final ResultCallback callback) {
		this.game = game;
		this.dialog = dialog;
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Looks the box up by view id each time; a view of another type fails the cast.
	 */
	private boolean isChecked(final int id) {
		return ((CheckBox)dialog.findViewById(id)).isChecked();
	}

	@Override
	public final void onClick(final View view) {
		// commit writes synchronously, so the values are stored before the dialog closes and
		// before the callback runs.
		game.prefs.edit()
				.putBoolean("ForceJumps", isChecked(R.id.boxMandatoryJumps))
				.putBoolean("BoardNumbersKey", isChecked(R.id.numbersBox))
				.putBoolean("PlaySounds", isChecked(R.id.playSoundsBox))
				.putBoolean("HighlightCells", isChecked(R.id.highlightCellsBox))
				.putBoolean("IsSinglePlayer", isChecked(R.id.isSinglePlayerBox))
				.putBoolean("ShowBoardFrame", isChecked(R.id.showBoardFrameBox))
				.putBoolean("UseMarkLastMove", isChecked(R.id.markLastMoveBox))
				.putBoolean("EnableHintKey", isChecked(R.id.enableHintBox))
				// The box means "enable undo", the preference "disable undo".
				.putBoolean("DisableUndoMove", !isChecked(R.id.enableUndoBox))
				.commit();
		dialog.dismiss();
		// The callback is optional and carries no result value.
		if (callback != null)
			callback.onResult(null);
	}
}
