/*
 * Accept-button listener for a rematch. While the link is up, it picks a random color for this
 * side, sends it as a type 4 message and starts the local game. With no link, the click does
 * nothing.
 */
package app.bluetooth;

import android.view.View;

import app.jalsabex.OnlineGame;
import messages.GameMessage;
import app.game.Color2;

public final class StartGameClickListener implements View.OnClickListener {
    public final BluetoothGame controller;

    public StartGameClickListener(BluetoothGame controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        BluetoothBaseActivity app = controller.activity;

        if (!app.isConnected())
            return;

        Color2 playerColor = OnlineGame.pickRandomColor();
        controller.sendMessage(new GameMessage(4, playerColor == Color2.WHITE ? "WHITE" : "BLACK"));
        controller.startGame(playerColor);
    }
}
