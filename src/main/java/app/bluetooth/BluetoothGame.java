/*
 * Plays a two-player game over the activity's Bluetooth link and falls back to GameHost behaviour
 * when no link is up. Incoming text is split into a one-character type code and a body, then
 * dispatched: start (4), move (3), draw offer (8) and acceptance (9), rematch (10), surrender (7)
 * and chat (2). Outgoing GameMessages are written as bytes to the ConnectedThread's stream, or
 * passed to the superclass when only an online session exists. The flags rematchProposed,
 * rematchProposalSent and drawOffered keep offers from repeating.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import java.io.IOException;

import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;

import app.base.GameHost;
import app.checkers.OnlineGame;
import ui.BaseDialog;
import ui.SoundPlayer;
import gamelist.ActivityHelper;
import gamelist.ConfirmDialog;
import gamelist.DialogUtil;
import messages.GameMessage;
import app.game.Color2;
import app.chess.PlayerState;
import app.util.App;
import settings.ColorStore;

public abstract class BluetoothGame extends GameHost {
    @Override
    public final void onResign() {
        // With a link, surrender waits for confirmation through SurrenderClickListener. Without
        // one, the superclass handles it, but only while a game is active.
        if (activity.isConnected())
            DialogUtil.showConfirmation(context, R.string.term_menu_surrender, new SurrenderClickListener((OnlineGame) this));
        else if (App.active)
            super.onResign();
    }

    public final void handleMessage(String strMesg) {
        BluetoothBaseActivity app = activity;
        GameMessage mesg = new GameMessage();
        mesg.body = "";
        // An empty string sets no type, so mesg.type keeps the value GameMessage starts with, and
        // that value picks the branch below.
        if (strMesg.length() > 0) {
            char cmd = strMesg.charAt(0);
            mesg.type = androidx.activity.result.MessageCodes.typeOf(cmd);
            mesg.body = strMesg.substring(1, strMesg.length());
        }
        switch (mesg.type) {
            case 4:
                // Start of a game; the opponent sent its own color
                Color2 myColor;
                // Each side takes the opposite of the sender's color. A body of WHITE gives BLACK
                // here, and any other body, including an empty one, gives WHITE.
                if (mesg.body.equals("WHITE"))
                    myColor = Color2.BLACK;
                else
                    myColor = Color2.WHITE;
                startGame(myColor);
                ColorStore.lastColor = myColor;
                break;
            case 3:
                // Opponent's move
                if (remoteHandler != null)
                    remoteHandler.handleMove(mesg);
                break;
            case 8:
                // Draw proposed
                showDrawOffer();
                break;
            case 9:
                // Draw accepted
                if (app.isConnected()) {
                    endGame();
                    BaseDialog.showMessage(context, R.string.term_message_header_game_over, R.string.term_message_opponent_accepted_draw, R.string.term_button_ok);
                }
                break;
            case 10:
                // Rematch requested
                if (!rematchProposed && app.isConnected()) {
                    rematchProposed = true;
                    ConfirmDialog.show(context, R.string.term_newgame_header, R.string.term_message_opponent_rematch, R.string.term_button_accept, R.string.term_button_reject, new StartGameClickListener(this), null);
                }
                break;
            case 7:
                // Opponent surrendered
                endGame();
                BaseDialog.showMessage(context, R.string.term_message_header_game_over, R.string.term_message_opponent_surrendered, R.string.term_button_ok);
                break;
            case 2:
                // Chat message
                String msgStr = mesg.body;
                chatLog.appendEntry(loader.context.getString(R.string.term_opponent), msgStr);
                Toast.makeText(context, loader.context.getString(R.string.term_opponent) + ": " + msgStr, Toast.LENGTH_LONG).show();
                SoundPlayer soundPlayer = board.soundPlayer;
                soundPlayer.play(soundPlayer.load(R.raw.sound_chat));
                break;
            // These types are accepted silently so they don't reach the update-required toast
            // below.
            case 11:
            case 13:
                // Ignored here
                break;
            default:
                Toast.makeText(context, "Received unhandled message. Please update the application!!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * If any step throws, the exception is printed and the remaining steps are skipped, so the
     * board may not start.
     */
    public final void startGame(Color2 myColor) {
        try {
            ActivityHelper.hideWaitDialog();
            loader.setPlaysWhite(myColor == Color2.WHITE);
            App.active = true;
            // Clearing offlinePlay hides host-only reconnect controls.
            PlayerState.offlinePlay = false;
            // The new game takes its opponent's moves from the Bluetooth link.
            BoardGameActivity.bluetoothMode = true;
            board.startGame(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallbacks: with no link but a session, the superclass sends; with no link and no session, a
     * connection-lost toast is shown; with a link up, the bytes are written to the Bluetooth
     * stream.
     */
    public final void sendMessage(GameMessage mesg) {
        BluetoothBaseActivity app = activity;
        byte[] send = mesg.toBytes();
        if (!app.isConnected()) {
            // Without a Bluetooth link, a found online match takes the message.
            if (session != null) {
                super.sendMessage(mesg);
                return;
            }
            Toast.makeText(app, R.string.term_message_connection_lost, Toast.LENGTH_SHORT).show();
            return;
        }

        // Check that there's actually something to send
        if (send.length > 0) {
            BluetoothService service = app.service;
            BluetoothService.ConnectedThread thread;
            // Synchronize a copy of the ConnectedThread
            synchronized (service) {
                // State is checked again and the thread read under the lock, so a link closed
                // since the isConnected call stops the send instead of reaching a cleared thread.
                if (service.state != 3)
                    return;
                thread = service.connectedThread;
            }

            // The write holds the lock, so stopAllConnections can't close the socket in the middle
            // of a write. If the write throws, message 3 is not posted.
            synchronized (service) {
                try {
                    thread.outputStream.write(send);
                    // 3: data sent
                    service.handler.obtainMessage(3,
                            -1, -1, send).sendToTarget();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public final void onNewGame() {
        BluetoothBaseActivity app = activity;

        // Once this side has sent a request, further calls do nothing until rematchProposalSent is
        // cleared.
        if (!rematchProposalSent) {
            if (!app.isConnected()) {
                if (App.active)
                    super.onNewGame();
                return;
            }

            if (rematchProposed && app.isConnected()) {
                // The opponent has already asked, so this side answers directly. It sends its own
                // color as a type 4 message, and the receiver takes the opposite.
                Color2 playerColor = pickRandomColor();
                sendMessage(new GameMessage(4, playerColor == Color2.WHITE ? "WHITE" : "BLACK"));
                startGame(playerColor);
                return;
            }

            // Otherwise a request is sent once; rematchProposalSent blocks repeats.
            if (!rematchProposed) {
                rematchProposalSent = true;
                sendMessage(new GameMessage(10, ""));
            }
        }
    }

    @Override
    public final void onDrawAccepted() {
        // Without a link, the superclass handles acceptance only while a game is active.
        if (!activity.isConnected()) {
            if (App.active)
                super.onDrawAccepted();
            return;
        }

        // endGame runs first, so this board stops even if the send finds the link gone.
        endGame();
        sendMessage(new GameMessage(9, ""));
    }

    @Override
    public final void onStartConnection() {
        // Without an enabled adapter, below API level S the enable prompt returns code 603 to
        // BluetoothBaseActivity.onActivityResult, which builds the service and shows the server or
        // client choice. From S on, only a toast asks the user to enable Bluetooth. With Bluetooth
        // on, the service is created once and the same choice appears.
        EChAppActivity app = activity;
        if (app.bluetoothAdapter == null || !app.bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // 603: request to enable Bluetooth, handled in onActivityResult
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                app.startActivityForResult(enableIntent, 603);
            else
                Toast.makeText(
                        app,
                        "Please enable Bluetooth to use this feature.",
                        Toast.LENGTH_SHORT
                ).show();
            return;
        }

        if (app.service == null)
            app.service = new BluetoothService(app.handler);

        ConfirmDialog.show(app, R.string.term_notification_header, R.string.term_message_server_or_client, R.string.term_button_server, R.string.term_button_client,
                new DiscoverableClickListener(app), new DeviceListClickListener(app));
    }

    @Override
    public final void onProposeDraw() {
        // drawOffered is set by DrawClickListener when an offer goes out, and it blocks a second
        // offer.
        if (drawOffered)
            return;

        if (activity.isConnected())
            ConfirmDialog.show(context, R.string.term_menu_propose_draw, R.string.term_message_are_you_sure, R.string.term_button_yes, R.string.term_button_cancel,
                    new DrawClickListener((OnlineGame) this), null);
        else if (App.active)
            super.onProposeDraw();
    }
}
