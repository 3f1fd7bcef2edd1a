package app.base;

import android.widget.Toast;

import app.checkers.OnlineGame;
import app.jalsabex.PlayerKey;

import clouddb.CloudDatabase;
import clouddb.DbRef;

import dbcore.ChildRegistration;
import messages.GameMessage;

import dbquery.ListenSpec;

import gamelist.ActivityHelper;

import elmelio.echeckers.R;
import elmelio.games.services.firebase.Challenge;

import app.game.Color2;

import ui.BaseDialog;

/**
 * Wires the players of a found match into the running game and tears the
 * match down again when it ends.
 */
public final class GameSession {
    /** The shared match state. */
    public final MatchState state;

    /** The challenge that started this match. */
    public final Challenge challenge;

    public GameSession(MatchState state, Challenge challenge) {
        this.state = state;
        this.challenge = challenge;
    }

    /**
     * Cleans up the online game session: detaches the message listener,
     * clears the match paths and resets the game. Called when a match ends
     * or is abandoned.
     */
    public final void endGame() {
        // Remove the message listener from Firebase children.
        if (this.state.messageListener != null) {
            // Detaching first stops further opponent messages from being handled while the paths
            // below are being cleared.
            this.state.messageListener.detach();
        }
        // Paths are nulled so a later dispose or join builds nothing from this finished match.
        this.state.gamePath = null;
        this.state.ownPath = null;
        this.state.opponentPath = null;

        OnlineGame game = this.state.game;

        // remove players
        game.opponent = null;

        // The left-game dialogs and the timer reset apply only to online games; the result and
        // board reset below run either way.
        if (game.isActive()) {
            game.loader.setRoomId("");

            game.avatarBuffer.reset();
            // A board still in progress when the session ends counts as a win for this player; a
            // pending board only reports that the opponent left.
            if (game.board.hasMinimumMoves()) {
                BaseDialog.showText(
                        game.activity,
                        game.loader.context.getString(R.string.term_notification_header),
                        game.loader.context.getString(R.string.term_message_left_game_you_win),
                        game.loader.context.getString(R.string.term_button_ok));
            } else if (game.board.isGameStarted()) {
                BaseDialog.showText(
                        game.activity,
                        game.loader.context.getString(R.string.term_notification_header),
                        game.loader.context.getString(R.string.term_message_left_game),
                        game.loader.context.getString(R.string.term_button_ok));
            }
        }
        // Only a game still in progress is recorded, so ending an idle or finished session leaves
        // the stats untouched.
        if (game.board.hasMinimumMoves()) {
            game.recordResult(2, false, true);
        }
        // Resetting last leaves the board clean for the next match whatever branch ran above.
        game.resetBoard();
    }

    /**
     * Called when a player record appears in the match.
     */
    public final void onOpponentJoined(String pid, String pn, String key) {
        // The record matching this player's own challenge id is its own slot; any other record is
        // the opponent's.
        if (pid.equals(challenge.pid)) {
            state.ownPath = state.gamePath + "/" + key;

            // Messages for this player arrive under its own slot.
            DbRef ref = CloudDatabase.get().root().child(state.ownPath).child("ms");

            // Create a new message listener for the above FB reference
            MatchState.MessageHandler listener = state.new MessageHandler();
            state.messageListener = listener;
            listener.ref = ref;
            // The listener is registered on this player's "ms" child, so only messages addressed
            // to this slot reach the handler.
            ref.addListener(new ChildRegistration(ref.repo, listener, new ListenSpec(ref.path, ref.params)));

        } else {
            state.opponentPath = state.gamePath + "/" + key;
        }

        OnlineGame game = state.game;

        MatchState session = game.session;

        boolean isOwnRecord = pid.equals(game.localPlayer().id);

        if (!isOwnRecord) {

            game.opponent = game.selectedPlayer = new PlayerKey(pid, pn);
            if (game.checkBlacklist()) return;
        }

        // The host acts when the opponent's record arrives; the guest acts when its own record
        // arrives. Either way each side proceeds once per match.
        if (session.isHost && !isOwnRecord || !session.isHost && isOwnRecord) {

            // With the branches above, a null opponent here means the guest saw its own record
            // before any other player record.
            if (game.opponent == null) {
                Toast.makeText(game.activity, "The opponent ID is not found or you use THE SAME user name in different devices. If the problem persist contact game Game publisher.", Toast.LENGTH_LONG).show();
            }

            ActivityHelper.hideWaitDialog();

            // Guarding on a started game keeps a repeated join event from restarting the match.
            if (!game.board.isGameStarted()) {
                PlayerKey hostPlayer;
                if (session.isHost) {
                    hostPlayer = game.localPlayer();

                } else {
                    hostPlayer = game.opponent;
                }
                PlayerKey myPlayer = game.localPlayer();

                // A missing host or local player cannot start a game, so the session is ended
                // instead.
                if (hostPlayer == null || myPlayer == null) {
                    game.leaveGame(false);
                } else {
                    // the host starts a new game
                    if (hostPlayer.id.equals(myPlayer.id)) {
                        Color2 myColor = OnlineGame.pickRandomColor();
                        game.clearMoves();
                        // the opponent takes the other color
                        game.sendMessage(new GameMessage(4, (myColor == Color2.WHITE) ? ("WHITE") : ("BLACK")));
                        // Type 12 tells the opponent to start its move timer.
                        game.sendMessage(new GameMessage(12, ""));
                        game.sendGameInfo();

                        game.startMatch(myColor);
                    }
                }
            }
        }
    }
}
