package elmelio.ui.games;

import app.game.Color2;

/**
 * Hears the side the player picked in the new-game dialog.
 */
public interface ColorChooseListener {
	/**
	 * Called after the dialog closes, with the side whose button was tapped.
	 */
	void onColorChosen(Color2 color);
}
