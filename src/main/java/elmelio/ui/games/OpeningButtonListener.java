/*
 * Handles a tap on one opening's button. The opening is recorded both on the dialog and in the
 * static BoardGameActivity.currentDebut, then the dialog closes and the callback receives the
 * opening itself.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.game.Debut;
import core.ResultCallback;

/**
 * Picks one opening from the openings dialog: the opening screen shows it, and the callback opens
 * that screen.
 */
public final class OpeningButtonListener implements View.OnClickListener {
	public final OpeningsDialog dialog;
	public final LinearLayout layout;
	public final Button button;
	public final BoardGameActivity settings;
	public final Debut opening;
	public final Activity activity;
	public final ResultCallback callback;

	public OpeningButtonListener(final OpeningsDialog dialog, final LinearLayout layout, final Button button, final BoardGameActivity settings,
			final Debut opening, final Activity activity, final ResultCallback callback) {
		this.dialog = dialog;
		this.layout = layout;
		this.button = button;
		this.settings = settings;
		this.opening = opening;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onClick(final View view) {
		dialog.selectedOpening = opening;
		// This is set before the callback runs, so the callback already finds the opening in the
		// static field.
		BoardGameActivity.currentDebut = opening;
		dialog.dismiss();
		// Called without a null check, so a callback must always be supplied.
		callback.onResult(opening);
	}
}
