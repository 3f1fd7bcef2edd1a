/*
 * Confirm listener for surrender. It sends a type 7 message, which makes the opponent end its
 * game, and then ends the game on this side.
 */
package app.bluetooth;

import android.view.View;

import app.checkers.OnlineGame;
import messages.GameMessage;

public final class SurrenderClickListener implements View.OnClickListener {
    public final OnlineGame game;

    public SurrenderClickListener(OnlineGame game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        game.sendMessage(new GameMessage(7, ""));
        game.endGame();
    }
}
