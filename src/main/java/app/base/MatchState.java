/*
 * Holds the state of one online match and handles the messages the opponent sends during it.
 * MatchMaker.open sets gamePath, isHost and stage. GameSession.onOpponentJoined then derives
 * ownPath and opponentPath from gamePath and attaches a MessageHandler to the "ms" children of
 * ownPath. MessageHandler decodes each new child and does one of two things: it collects avatar
 * chunks into a bitmap, or it dispatches on the message type to the OnlineGame. dispose undoes the
 * match maker's registrations, deletes the game record and detaches the message listener.
 */
package app.base;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import elmelio.echeckers.R;
import elmelio.ui.games.SavedGameInfo;

import app.checkers.OnlineGame;
import app.jalsabex.AvatarBuffer;
import app.jalsabex.AcceptTurnOffTimerClickListener;
import app.jalsabex.ChatMessage;
import app.jalsabex.MoveReceivedRunnable;
import app.jalsabex.PersonalInfoDialog;
import app.jalsabex.PlayerKey;
import app.jalsabex.StartGameClickListener;

import clouddb.CloudDatabase;
import clouddb.DbQuery;

import messages.GameMessage;
import dbcore.ValueRegistration;

import dbnode.IndexedTree;

import dbquery.ListenSpec;

import gamelist.ConfirmDialog;

import host.ActivityHost;

import app.game.Color2;
import game.PlayerProfile;

import settings.ColorStore;

import common.StringUtils;

import ui.BaseDialog;

/**
 * Mutable state of the current online match, shared by the match maker,
 * the game session and the game.
 */
public final class MatchState {
    public String playerId;

    /** Active match maker; {@code null} when none was set. */
    public MatchMaker matchMaker;

    /** Listener for the messages sent to this player. */
    public MessageHandler messageListener;

    /** The game that plays the match. */
    public OnlineGame game;

    /** True when this player posted the challenge that was taken. */
    public boolean isHost;

    /** Firebase root path {@code "/games/{pushKey}"} for the current session. */
    public String gamePath;

    /** Path of this player's record and of the opponent's record. */
    public String ownPath;
    /**
     * Both are gamePath plus "/" plus the player record's key, so gamePath "games/k" and key
     * "key2" give "games/k/key2"; GameSession picks the field by comparing the record's pid with
     * the challenge's pid.
     */
    public String opponentPath;

    /** Set to 1 once a match was found. */
    public int stage;

    /** Removes the match record and detaches all listeners. Safe to call when nothing is active. */
    public final void dispose() {
        // Listeners are released and a record is deleted only once a game was opened; while
        // matchPath is null no record exists under "games", and the queue side is left to
        // CancelRequest.
        MatchMaker matchMaker = this.matchMaker;
        if (matchMaker != null && matchMaker.matchPath != null) {
            ChildListener playerListener = matchMaker.playerListener;
            if (playerListener != null) {
                // Stops the child events on the game record, so onOpponentJoined is no longer
                // called for this match.
                playerListener.detach();
            }
            MatchMaker.OpenedListener openedListener = matchMaker.openedListener;
            if (openedListener != null) {
                // The registration is rebuilt from the same query's path and params so that it
                // matches the one added in MatchFinder.onComplete.
                DbQuery query = openedListener.dbRef;
                if (query != null) {
                    query.removeListener(new ValueRegistration(query.repo, openedListener, new ListenSpec(query.path, query.params)));
                    // A null dbRef marks the listener as removed, so CancelRequest.onComplete and
                    // a repeated dispose do not remove it again.
                    openedListener.dbRef = null;
                }
            }
            // Both listeners are removed before this delete, so this side's OpenedListener is no
            // longer registered when the record becomes null; the opponent's OpenedListener sees
            // the null value and calls endGame.
            CloudDatabase.get().root().child(matchMaker.matchPath).setValue(null);
            // Clearing matchPath makes a second dispose skip this block and makes OpenedListener
            // treat a later removal as not belonging to an open match.
            matchMaker.matchPath = null;
        }
        // The message listener is detached whether or not a game record was open.
        if (this.messageListener != null) {
            this.messageListener.detach();
        }
    }

    /**
     * Handles the messages the opponent writes to this player's slot. Each
     * message is Base64 text whose first character tells its type; avatar
     * images arrive as raw byte chunks.
     */
    public final class MessageHandler extends ChildListener {

        /**
         * Runs once for each child added under ownPath + "/ms"; the child's value is expected to
         * be a Base64 string, and the cast fails for any other type.
         */
        @Override
        public final void onChildAdded(ActivityHost dataEvent) {
            String value = (String) ((IndexedTree) dataEvent.indexed).node.getValue();
            // The decoded bytes feed both branches below: the first byte selects the avatar path,
            // otherwise the whole array is read as UTF-8 text.
            byte[] data = Base64.decode(value, Base64.DEFAULT);

            String str = null;
            // UTF-8 is a charset every Java platform must support, so this catch does not run in
            // practice.
            try {
                str = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            OnlineGame g = MatchState.this.game;

            if (data == null) return;

            // Stays true except for avatar chunks, which never reach the type dispatch below.
            boolean notIgnorable = true;

            AvatarBuffer buffer = g.avatarBuffer;
            // is Avatar message?
            if (data.length >= 2 && (byte) androidx.activity.result.MessageCodes.codeOf(16) == data[0]) {

                // Once a full avatar was decoded, further chunks are dropped until buffer.reset()
                // runs, which happens on StartType without a sent rematch proposal or in
                // GameSession.endGame.
                if (!buffer.changed) {

                    buffer.name = androidx.activity.h_2.d(new StringBuilder().append(buffer.name), data[1], ";");

                    // Bytes from index 2 on are payload, so a 1002-byte chunk adds 1000 bytes and
                    // a 2-byte chunk adds none.
                    buffer.data.write(data, 2, data.length - 2);

                    // 127 marks the last chunk
                    if (data[1] == 127) {
                        try {

                            // All chunks collected since the last reset are decoded together as
                            // one image stream.
                            byte[] bytes = buffer.data.toByteArray();

                            InputStream in = new ByteArrayInputStream(bytes);
                            buffer.bitmap = BitmapFactory.decodeStream(in);

                            // Only an image with positive width and height is kept; the stream is
                            // then replaced by an empty one with an initial capacity of 10000, and
                            // changed blocks further chunks.
                            if (buffer.bitmap != null && buffer.bitmap.getHeight() > 0 && buffer.bitmap.getWidth() > 0) {
                                buffer.data.flush();
                                buffer.data = new ByteArrayOutputStream(10000);
                                buffer.changed = true;
                            } else {
                                // On a failed decode the collected bytes stay in buffer.data and
                                // changed stays false, so later chunks are appended to them.
                                buffer.bitmap = null;
                            }

                        } catch (Exception e) {
                            // A decoding exception is printed and dropped; the buffer keeps its
                            // bytes and changed stays false.
                            e.printStackTrace();
                        }
                    }

                }

                // Avatar chunks end here and never reach the type dispatch.
                notIgnorable = false;
            }


            if (notIgnorable) {
                GameMessage gameMessage = new GameMessage();
                gameMessage.body = "";

                try {
                    str = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Type 1 is the value the fallback switch below names "Undefined".
                    gameMessage.type = 1;
                }

                // The first character is mapped to the type and the remaining characters form the
                // body, so a 6-character text gives a 5-character body; empty text keeps the empty
                // body.
                if (null != str && str.length() > 0) {
                    gameMessage.type = androidx.activity.result.MessageCodes.typeOf(str.charAt(0)); // the first char gives the message type
                    gameMessage.body = str.substring(1, str.length());    // the rest of the str gives the message
                }


                // The host sends this message from GameSession.onOpponentJoined with its own
                // colour, followed by type 12 and its game info; this side mirrors that sequence.
                if (gameMessage.type == 4) { // StartType

                    // A start message that arrives after the game began is ignored, so the match
                    // is not restarted.
                    if (!g.board.isGameStarted()) {

                        // The avatar buffer is cleared only when this side sent no rematch request.
                        if (!g.rematchProposalSent) {
                            buffer.reset();
                        }

                        // the opponent sent its own color
                        Color2 myColor = gameMessage.body.equals("WHITE") ? Color2.BLACK : Color2.WHITE;

                        // Moves are cleared before startMatch, the same order the host uses.
                        g.clearMoves();
                        g.startMatch(myColor);

                        // This StartTimeout starts the host's move timer, just as the host's own
                        // 12 started this side's.
                        g.sendMessage(new GameMessage(12, ""));
                        g.sendGameInfo();


                        ColorStore.lastColor = myColor;
                    }
                } else if (gameMessage.type == 12) { // StartTimeout
                    // Each side sends one 12 while starting, so each timer starts on the other
                    // player's message.
                    g.moveTimer.start();
                } else if (gameMessage.type == 3) { // Move

                    // Without a remoteHandler the move is retried after 2000 ms through
                    // MoveReceivedRunnable, posted on a Handler tied to this thread's looper.
                    if (null != g.remoteHandler) {
                        g.handleMove(gameMessage);

                    } else {
                        Toast.makeText(g.activity, "Received move is not handled. We try to wait..", Toast.LENGTH_LONG).show();

                        // try again later
                        new Handler().postDelayed(new MoveReceivedRunnable(g, gameMessage), 2000);

                    }
                } else if (gameMessage.type == 17) { // Undo
                    // Receiving an undo only disables this side's undo control; no move is taken
                    // back.
                    g.loader.setUndoEnabled(false);// Undo is not handled in the game.

                    Toast.makeText(g.activity, "Received undo move is not handled", Toast.LENGTH_LONG).show();

                } else if (gameMessage.type == 13) { // Dice
                    // no action

                } else if (gameMessage.type == 7) { // Surrender

                    // The result is recorded only when the board has its minimum number of moves;
                    // the board is reset either way.
                    if (g.board.hasMinimumMoves()) {
                        g.recordResult(1, false, true);
                    }
                    g.resetBoard();


                    BaseDialog.showMessage(g.activity,
                            R.string.term_message_header_game_over,
                            R.string.term_message_opponent_surrendered,
                            R.string.term_button_ok);

                } else if (gameMessage.type == 8) { // ProposeDraw

                    // Answering the draw offer is left to the game.
                    g.onDrawProposed();

                } else if (gameMessage.type == 9) { // AcceptDraw


                    // As with surrender, a draw is recorded only past the minimum moves, and the
                    // board is reset in both cases.
                    if (g.board.hasMinimumMoves()) {
                        g.recordResult(0, true, false);
                    }
                    g.resetBoard();


                    BaseDialog.showMessage(g.activity,
                            R.string.term_message_header_game_over,
                            R.string.term_message_opponent_accepted_draw,
                            R.string.term_button_ok);

                } else if (gameMessage.type == 10) { // ProposeRematch
                    // The flag lets only one rematch dialog open; nothing in this handler clears
                    // it.
                    if (!g.rematchProposed) {
                        g.rematchProposed = true;
                        ConfirmDialog.show(g.activity, R.string.term_newgame_header,
                                R.string.term_message_opponent_rematch,
                                R.string.term_button_accept,
                                R.string.term_button_reject,
                                new StartGameClickListener(g),
                                null);
                    }
                } else if (gameMessage.type == 11) { // AcceptRematch
                    // no action
                } else if (gameMessage.type == 14) { // ProposeTurnOffTimer
                    // Like the rematch flag, this allows only one turn-off-timer dialog.
                    if (!g.timerOffProposed) {
                        g.timerOffProposed = true;
                        ConfirmDialog.show(g.activity, R.string.term_notification_header,
                                R.string.term_message_request_turn_off_timer,
                                R.string.term_button_accept,
                                R.string.term_button_reject,
                                new AcceptTurnOffTimerClickListener(g),
                                null);
                    }
                } else if (gameMessage.type == 15) { // AcceptTurnOffTimer
                    // The timer is paused, not stopped, once the opponent accepts this side's
                    // proposal.
                    g.moveTimer.pause();

                    BaseDialog.showMessage(g.activity, R.string.term_menu_turn_off_timer,
                            R.string.term_message_opponent_accepted_proposal,
                            R.string.term_button_ok);
                } else if (gameMessage.type == 6) { // Stats

                    // When parsing yields null, the saved-game record, the sound and the dialog
                    // are all skipped.
                    g.opponentStats = PlayerProfile.parse(gameMessage.body);

                    PlayerProfile playerInfo = g.opponentStats;

                    // The record and the dialog are built only when stats were parsed.
                    if (playerInfo != null) {
                        g.savedGame = new SavedGameInfo();
                        g.savedGame.PlayerName = g.opponentStats.playerName;
                        g.savedGame.PlayerELO = g.opponentStats.elo;

                        g.board.soundPlayer.play(g.board.soundPlayer.load(R.raw.sound_chat));


                        Dialog d = PersonalInfoDialog.createPersonalInfoDialog(
                                false, g, g.loader, playerInfo, null, g.opponent);

                        // The VIP button is only made visible here, never hidden.
                        ImageButton btnVip = (ImageButton) d.findViewById(R.id.btnVip);
                        if (playerInfo.isVip) {
                            btnVip.setVisibility(View.VISIBLE);
                        }

                        TextView title = (TextView) d.findViewById(R.id.title);

                        title.setText(R.string.term_online_about_opponent);

                        // Showing a dialog for a finishing activity would fail on Android, so the
                        // dialog is built but not shown then.
                        if (g.activity != null && !g.activity.isFinishing()) {
                            d.show();
                        }
                    }

                } else if (gameMessage.type == 2) { // Chat
                    String message = gameMessage.body;
                    PlayerKey opponent = g.opponent;

                    if (opponent != null) {
                        String pName = opponent.name;

                        // Chat is shown only when the chat preference is on (it defaults to true),
                        // the sender's name is not in the chat blacklist and the message is not
                        // blank.
                        if (g.loader.preferences.getBoolean("IsChatEnabledKey", true) &&
                                !g.loader.getChatBlackList().contains(pName) && !StringUtils.isBlank(message)) {
                            boolean isBlocked = false;

                            // The first 19 entries of BLOCKED_WORDS are each checked as a
                            // case-sensitive substring; one match suppresses the message.
                            for (int k = 0; k < 19; k++) {
                                String s = ChatMessage.BLOCKED_WORDS[k];

                                if (message.contains(s)) {
                                    isBlocked = true;
                                    break;
                                }
                            }

                            if (!isBlocked) {
                                // An accepted message is logged, shown as a toast with the
                                // sender's name and marked with the chat sound.
                                g.chatLog.appendEntry(pName, message);

                                Toast.makeText(g.activity,
                                        pName + ": " + message,
                                        Toast.LENGTH_LONG).show();

                                g.board.soundPlayer.play(g.board.soundPlayer.load(R.raw.sound_chat));
                            }
                        }
                    }
                } else if (gameMessage.type == 19) { // Complaint
                    // Complaints are passed whole to the game.
                    g.handleCensorship(gameMessage);

                } else if (gameMessage.type == 18) { // Rejected

                    Toast.makeText(g.activity, "The game was rejected, try to looking for other player..", Toast.LENGTH_SHORT).show();

                } else {
                    // Reached by any type no branch above handles, such as 1, 5 or 16 sent as
                    // text; the switch only picks a name for the toast.
                    String typeName;
                    switch (gameMessage.type) {
                        case 1:
                            typeName = "Undefined";
                            break;
                        case 2:
                            typeName = "Chat";
                            break;
                        case 3:
                            typeName = "Move";
                            break;
                        case 4:
                            typeName = "StartType";
                            break;
                        case 5:
                            typeName = "Version";
                            break;
                        case 6:
                            typeName = "Stats";
                            break;
                        case 7:
                            typeName = "Surrender";
                            break;
                        case 8:
                            typeName = "ProposeDraw";
                            break;
                        case 9:
                            typeName = "AcceptDraw";
                            break;
                        case 10:
                            typeName = "ProposeRematch";
                            break;
                        case 11:
                            typeName = "AcceptRematch";
                            break;
                        case 12:
                            typeName = "StartTimeout";
                            break;
                        case 13:
                            typeName = "Dice";
                            break;
                        case 14:
                            typeName = "ProposeTurnOffTimer";
                            break;
                        case 15:
                            typeName = "AcceptTurnOffTimer";
                            break;
                        case 16:
                            typeName = "Avatar";
                            break;
                        case 17:
                            typeName = "Undo";
                            break;
                        case 18:
                            typeName = "Rejected";
                            break;
                        case 19:
                            typeName = "Complaint";
                            break;
                        default:
                            // Values outside 1 to 19 are shown as "null".
                            typeName = "null";
                            break;
                    }
                    Toast.makeText(g.activity, "Received unhandled message. Please UPDATE the game!!! [" + typeName + "]", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
