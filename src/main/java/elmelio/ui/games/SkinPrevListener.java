/*
 * Steps the stored skin choice back by one, wrapping around, then refreshes the preview from
 * game.getSkin().
 */
package elmelio.ui.games;

import android.view.View;
import android.widget.ImageButton;

import app.checkers.SkinManager;

/**
 * Chooses the previous skin, before the first the last, and shows its picture.
 */
public final class SkinPrevListener implements View.OnClickListener {
	public final BoardGameActivity game;
	public final ImageButton image;

	public SkinPrevListener(final BoardGameActivity game, final ImageButton image) {
		this.game = game;
		this.image = image;
	}

	@Override
	public final void onClick(final View view) {
		final int count = SkinManager.get(game.context).skins.size();
		final int chosen = game.prefs.getInt("ChosenSkin", 1);
		// With 4 skins, choice 1, or the default when none is stored, wraps to 4; choice 3 becomes
		// 2.
		game.prefs.edit().putInt("ChosenSkin", chosen > 1 ? chosen - 1 : count).commit();
		image.setImageResource(game.getSkin().imageResId);
	}
}
