package app.bluetooth;

import android.view.View;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import app.checkers.OnlineGame;
import elmelio.ui.games.BoardGameActivity;
import gamelist.ActivityHelper;
import messages.GameMessage;
import app.game.Color2;
import core.PeriodicTimer;
import app.chess.PlayerState;
import app.util.App;

/**
 * Connects the Bluetooth transport to the online game: decodes incoming bytes and starts play.
 */
public class GameBluetoothActivity extends PermissionBluetoothActivity {
    @Override
    public final void onConnectionLost() {
        returnToMenu();
    }

    @Override
    public final void onDataReceived(int numBytes, byte[] readBuf) {
        try {
            // Only the first numBytes are decoded; the rest of the buffer may hold stale bytes.
            String msgStr = new String(readBuf, 0, numBytes, "UTF-8");
            game.handleMessage(msgStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConnected() {
        // The side that gets message 4 picks the colour and sends it; the peer takes the opposite
        // colour.
        Color2 color = OnlineGame.pickRandomColor();
        // 4: start the game with the sender's color
        game.sendMessage(new GameMessage(4, color == Color2.WHITE ? "WHITE" : "BLACK"));
        game.startGame(color);
    }

    public final void updateGameActionButton(int btnId) {
        View btn = findViewById(btnId);
        // While a reconnect is pending, the button stays visible only on the host.
        if (isConnected() && controller.isOnlineMode())
            btn.setVisibility(View.VISIBLE);
        else if (PlayerState.offlinePlay && controller.isOnlineMode() &&
                 game.isHost())
            btn.setVisibility(View.VISIBLE);
        else btn.setVisibility(View.GONE);
    }

    /**
     * Leaves the Bluetooth game: the screen goes back to local play and shows its menu.
     */
    public final void returnToMenu() {
        BoardGameActivity.bluetoothMode = false;
        updateButtonVisibility();
        showMenu();
    }

    /**
     * A Bluetooth link, or an online match in play against the remote player.
     */
    public final boolean isOnlineGameActive() {
        return isConnected() || App.onlineMode && controller.isGameStarted() && controller.getRemotePlayer() != null;
    }

    public void btnDisconnect_Click(View view) {
        // A Bluetooth link is only dropped; otherwise the button ends the online match.
        if (!isConnected())
            game.leaveGame(true);
        stopAllConnections();
        returnToMenu();
    }

    @Override
    public void onDestroy() {
        OnlineGame onlineGame = game;
        if (onlineGame != null) {
            onlineGame.leaveGame(true);
            // Close the match connection, if one is open; a second onDestroy finds it closed.
            if (onlineGame.gameState != null) {
                onlineGame.gameState.dispose();
            }
            ActivityHelper.hideWaitDialog();
            // Stop and drop the game timer
            PeriodicTimer gameTimer = onlineGame.gameTimer;
            if (gameTimer != null) {
                if (gameTimer.running) {
                    gameTimer.running = false;
                    Timer timer = gameTimer.timer;
                    if (timer != null) {
                        timer.cancel();
                        gameTimer.timer.purge();
                        gameTimer.timer = null;
                    }
                }
                // The timer is dropped even when it was not running.
                onlineGame.gameTimer = null;
            }
        }
        // super runs last, so stopAllConnections comes after this game cleanup.
        super.onDestroy();
    }
}
