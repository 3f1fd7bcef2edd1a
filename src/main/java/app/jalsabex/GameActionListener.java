/*
 * Click handler that opens the game settings by calling showSettings on the BaseGame it holds.
 */
package app.jalsabex;

import android.view.View;

public final class GameActionListener implements View.OnClickListener {
    public final BaseGame game;

    public GameActionListener(BaseGame game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        game.showSettings();
    }
}
