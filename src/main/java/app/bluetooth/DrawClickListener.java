/*
 * Confirm listener for a draw. If game.drawProposed is set, the click accepts the draw; otherwise
 * it marks drawOffered and sends a type 8 offer to the opponent.
 */
package app.bluetooth;

import android.view.View;

import app.checkers.OnlineGame;
import messages.GameMessage;

public final class DrawClickListener implements View.OnClickListener {
    public final OnlineGame game;

    public DrawClickListener(OnlineGame game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        if (game.drawProposed)
            game.onDrawAccepted();
        else {
            game.drawOffered = true;
            game.sendMessage(new GameMessage(8, ""));
        }
    }
}
