/*
 * Saves the box's state under TalkBackKey2 on every click, rather than waiting for the dialog's
 * OK.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;


/**
 * Stores the spoken-moves box at once.
 */
public final class TalkBackClickListener implements View.OnClickListener {
	public final CheckBox box;
	public final BoardGameActivity game;
	public final Activity activity;

	public TalkBackClickListener(final CheckBox box, final BoardGameActivity game, final Activity activity) {
		this.box = box;
		this.game = game;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// A CheckBox toggles before its click listener runs, so the new state is the one stored.
		game.prefs.edit().putBoolean("TalkBackKey2", box.isChecked()).commit();
	}
}
