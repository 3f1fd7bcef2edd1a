package elmelio.ui.games;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import app.util.StringCallback;
import common.StringUtils;
import elmelio.echeckers.R;
import gamelist.TextInputDialog;

/**
 * Asks for the parental password: with none stored the typed one is stored and locks the settings;
 * with one stored, typing it again removes it. The box shows whether a password is stored.
 */
public final class ParentalClickListener implements View.OnClickListener {
	public final CheckBox box;
	public final Activity activity;
	public final BoardGameActivity game;
	public final SettingsDialog dialog;

	public ParentalClickListener(final CheckBox box, final Activity activity, final BoardGameActivity game, final SettingsDialog dialog) {
		this.box = box;
		this.activity = activity;
		this.game = game;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		// Read once per click. The input callback compares against this value.
		final String stored = game.prefs.getString("ParentalControlPsw", "");
		// The box changes only once the right password is typed.
		box.setChecked(!StringUtils.isEmpty(stored));
		TextInputDialog.showInput(activity, R.string.term_message_parental_password, new StringCallback() {
			@Override
			public void accept(final String text) {
				// With no password stored, any text is stored, and an empty entry leaves none
				// stored.
				if (StringUtils.isEmpty(stored))
					game.prefs.edit().putString("ParentalControlPsw", text).commit();
				else if (stored.equals(text))
					game.prefs.edit().remove("ParentalControlPsw").commit();
				// The box is reread from prefs so it matches what is now stored.
				box.setChecked(!StringUtils.isEmpty(game.prefs.getString("ParentalControlPsw", "")));
				// The lock is reapplied after every entry, whether it changed or not.
				SettingsDialog.applyParentalLock(game, dialog);
			}
		});
	}
}
