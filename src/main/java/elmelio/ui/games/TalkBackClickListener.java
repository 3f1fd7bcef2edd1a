package elmelio.ui.games;

import android.view.View;
import android.widget.CheckBox;

import app.checkers.DraughtsGameLoader;
import elmelio.echeckers.EChAppActivity;

/**
 * Stores the spoken-moves box at once.
 */
public final class TalkBackClickListener implements View.OnClickListener {
	public final CheckBox box;
	public final DraughtsGameLoader game;
	public final EChAppActivity activity;

	public TalkBackClickListener(final CheckBox box, final DraughtsGameLoader game, final EChAppActivity activity) {
		this.box = box;
		this.game = game;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		game.prefs.edit().putBoolean("TalkBackKey2", box.isChecked()).commit();
	}
}
