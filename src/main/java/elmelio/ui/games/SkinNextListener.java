package elmelio.ui.games;

import android.view.View;
import android.widget.ImageButton;

import app.checkers.SkinManager;

/**
 * Chooses the next skin, after the last the first, and shows its picture.
 */
public final class SkinNextListener implements View.OnClickListener {
	public final BoardGameActivity game;
	public final ImageButton image;

	public SkinNextListener(final BoardGameActivity game, final ImageButton image) {
		this.game = game;
		this.image = image;
	}

	@Override
	public final void onClick(final View view) {
		// The stored value runs 1..count. With 3 skins, 1 becomes 2, 2 becomes 3 and 3 becomes 1.
		final int count = SkinManager.get(game.context).skins.size();
		// "ChosenSkin" counts from 1.
		game.prefs.edit().putInt("ChosenSkin", game.prefs.getInt("ChosenSkin", 1) % count + 1).commit();
		image.setImageResource(game.getSkin().imageResId);
	}
}
