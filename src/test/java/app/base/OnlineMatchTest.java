/*
 * Tests online matchmaking and play through OnlinePeer. OnlinePeer supplies the activity, the
 * OnlineGame and the database root, plus helpers that read paths, wait on conditions and act as
 * the opponent. A guest join takes the challenge waiting in the public queue. A private room
 * publishes its own challenge under a room key and becomes host once a games record names both
 * players. The other tests cover moves, opponent messages, the opponent's record being deleted and
 * the move timer, checking the player's win, draw and loss counts.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.game.Color2;
import app.jalsabex.OnlinePeer;
import app.util.App;
import clouddb.DbRef;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.games.services.firebase.GamePlayer;
import game.PlayerProfile;
import gamelist.ActivityHelper;

import messages.GameMessage;
import settings.ColorStore;

/**
 * Online play on the server stand-in, with the test writing into the tree as the other client:
 * matchmaking (public queue, private room, cancel), moves both ways, and each ending.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
    private OnlinePeer peer;
    private EChAppActivity activity;
    private app.checkers.OnlineGame game;
    private DbRef root;

    @Before
    public void setUp() {
        peer = new OnlinePeer();
        // These are the peer's own objects, so the tests read and drive the same game the peer
        // writes into.
        activity = peer.activity;
        game = peer.game;
        root = peer.root;
    }

    @After
    public void tearDown() {
        // Other test classes share this sandbox's statics.
        peer.close();
    }

    /** Joins the public queue where "opp" waits and starts as Black on the host's "WHITE". */
    private void joinAsGuest() throws Exception {
        peer.join("opp", "Bob");
    }

    @Test
    public void publicMatchTakesTheWaitingChallengeAndAnswersTheHost() throws Exception {
        joinAsGuest();
        // Taking the waiting challenge removes it from the public queue.
        assertNull(peer.read("endgameV3"));
        assertFalse(game.gameState.isHost);
        // The games record lists the challenger under key1 and this player under key2.
        assertEquals("opp", ((Map<?, ?>) peer.read("games/-g1/key1")).get("pid"));
        assertEquals("me", ((Map<?, ?>) peer.read("games/-g1/key2")).get("pid"));
        assertTrue(game.board.isGameStarted());
        assertEquals(Color2.BLACK, ColorStore.lastColor);
        // The guest's first two messages to the host have types 12 and 6, and the type-6 body
        // parses as this player's profile.
        List<GameMessage> answers = peer.inbox();
        assertEquals(12, answers.get(0).type);
        assertEquals(6, answers.get(1).type);
        assertEquals("me", PlayerProfile.parse(answers.get(1).body).id);
    }

    @Test
    public void privateRoomPublishesTheChallengeAndTheHostStartsWhenItIsTaken() throws Exception {
        game.joinRoom("123456", false);
        // The room code is part of the queue name, so code 123456 waits under endgameV3-123456.
        peer.idleUntil(() -> peer.read("endgameV3-123456") != null);
        Map<?, ?> queue = (Map<?, ?>) peer.read("endgameV3-123456");
        String key = (String) queue.keySet().iterator().next();
        assertEquals("me", ((Map<?, ?>) queue.get(key)).get("pid"));
        assertTrue(game.privateRoom);

        // Removing the challenge and writing a games record under its key, with this player as
        // key1, is what the host side reacts to.
        root.child("endgameV3-123456").setValue(null);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("key1", new GamePlayer("me", "Me"));
        record.put("key2", new GamePlayer("opp", "Bob"));
        root.child("games/" + key).setValue(record);
        peer.idleUntil(() -> game.board.isGameStarted());

        assertTrue(game.gameState.isHost);
        List<GameMessage> sent = peer.inbox("games/" + key + "/key2");
        // The host sends its colour first as type 4, then types 12 and 6.
        assertEquals(4, sent.get(0).type);
        assertEquals(ColorStore.lastColor.name(), sent.get(0).body);
        assertEquals(12, sent.get(1).type);
        assertEquals(6, sent.get(2).type);
    }

    @Test
    public void aMatchHidesNewGameShowsDisconnectAndItsResultStopsTheTimer() throws Exception {
        joinAsGuest();
        // Visibility is recomputed on demand here rather than waited for.
        activity.updateButtonVisibility();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.btnNewGame).getVisibility());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btnDisconnect).getVisibility());
        assertTrue(game.moveTimer.running);
        // What the board calls when the rules end the game.
        game.recordResult(0, false, true);
        assertFalse(game.moveTimer.running);
    }

    @Test
    public void goingOfflineThenPickingASidePlaysTheComputer() {
        game.startOnlineSetup();
        // Button A of the online-setup dialog goes offline; afterwards the computer opponent runs
        // on a ThreadRunner and Settings is shown again.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        assertFalse(App.onlineMode);
        assertTrue(game.board.secondaryPlayer instanceof app.chess.ThreadRunner);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btnSettings).getVisibility());
    }

    @Test
    public void cancellingTheSearchWithdrawsTheChallenge() throws Exception {
        // An empty room code with true joins the public queue, so the challenge appears under
        // endgameV3.
        game.joinRoom("", true);
        peer.idleUntil(() -> peer.read("endgameV3") != null);
        // Cancelling the search dialog must delete the challenge from the queue.
        ActivityHelper.current.findViewById(R.id.dialogBtnCancel).performClick();
        peer.idleUntil(() -> peer.read("endgameV3") == null);
    }

    @Test
    public void movesGoBothWays() throws Exception {
        joinAsGuest();
        int before = game.board.currentGame.history.moves.size();
        // Two plies grow the history by two, and at least one type-3 message must carry a move as
        // two squares joined by a dash, such as c3-d4.
        peer.play(2);
        assertEquals(before + 2, game.board.currentGame.history.moves.size());
        boolean moveSent = false;
        for (GameMessage m : peer.inbox()) {
            moveSent |= m.type == 3 && m.body.matches("[a-h][1-8]-[a-h][1-8]");
        }
        assertTrue(moveSent);
    }

    @Test
    public void opponentSurrenderCountsAWinAndOffersARematch() throws Exception {
        // Signing in gives a profile whose wins can be counted.
        peer.signIn(1);
        joinAsGuest();
        peer.play(6);
        int wins = game.loader.getPlayerProfile().wins;
        // A type-7 message from the opponent ends the game as a win for this player.
        peer.send(7, "");
        assertEquals(wins + 1, game.loader.getPlayerProfile().wins);
        assertFalse(game.board.isGameStarted());
        // New Game stays hidden after a signed-in online game, so Rematch starts the next one.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.btnNewGame).getVisibility());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btnRematch).getVisibility());
    }

    @Test
    public void unreadableStatsFromTheOpponentAreSkipped() throws Exception {
        joinAsGuest();
        // A type-6 body that can't be parsed as a profile is ignored, and the game goes on.
        peer.send(6, "no stats");
        assertTrue(game.board.isGameStarted());
    }

    @Test
    public void acceptedDrawOfferIsRecordedAndAnswered() throws Exception {
        joinAsGuest();
        peer.play(6);
        int draws = game.loader.getPlayerProfile().draws;
        // A type-8 draw offer opens a dialog; accepting it records a draw, and type 9 is the last
        // message sent.
        peer.send(8, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(draws + 1, game.loader.getPlayerProfile().draws);
        List<GameMessage> sent = peer.inbox();
        assertEquals(9, sent.get(sent.size() - 1).type);
    }

    @Test
    public void acceptedRematchStartsANewGame() throws Exception {
        joinAsGuest();
        // The game is ended first so that the type-10 request can be accepted; accepting sends the
        // colour as type 4, then 12 and 6, as a host does when starting.
        peer.send(7, "");
        peer.send(10, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.board.isGameStarted());
        List<GameMessage> sent = peer.inbox();
        assertEquals(4, sent.get(sent.size() - 3).type);
        assertEquals(12, sent.get(sent.size() - 2).type);
        assertEquals(6, sent.get(sent.size() - 1).type);
    }

    @Test
    public void runningOutOfTimeOnOwnTurnLoses() throws Exception {
        joinAsGuest();
        peer.play(6);
        // Six plies may leave the opponent to move, so one more ply makes the clock run against
        // this player.
        if (game.board.currentGame.turn != ColorStore.lastColor) {
            peer.play(1);
        }
        int losses = game.loader.getPlayerProfile().losses;
        // Idling one second past totalTime lets the clock run out.
        ShadowLooper.idleMainLooper(game.moveTimer.totalTime + 1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(losses + 1, game.loader.getPlayerProfile().losses);
        assertFalse(game.board.isGameStarted());
    }

    @Test
    public void opponentLeavingCountsAWin() throws Exception {
        joinAsGuest();
        peer.play(6);
        int wins = game.loader.getPlayerProfile().wins;
        // Deleting the games record counts as the opponent leaving: it records a win and clears
        // the opponent.
        root.child("games/-g1").setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(wins + 1, game.loader.getPlayerProfile().wins);
        assertNull(game.opponent);
    }

    @Test
    public void aComplaintIsCountedOnce() throws Exception {
        joinAsGuest();
        int before = game.loader.prefs.getInt("IsAvatarCensoredKey", 0);
        // A type-19 complaint about the avatar raises the stored counter by exactly one.
        peer.send(19, "Avatar");
        assertEquals(before + 1, game.loader.prefs.getInt("IsAvatarCensoredKey", 0));
    }

    @Test
    public void theMoveTimerCountsDownWholeSeconds() throws Exception {
        joinAsGuest();
        game.moveTimer.totalTime = 90000;
        // 90000 ms in total minus 75000 ms already used leaves 15000 ms, which is reported as 15
        // whole seconds.
        game.moveTimer.stopwatch.resumeFrom(75000);
        assertEquals(15, game.moveTimer.getRemainingTime());
    }

    @Test
    public void surrenderButtonLosesAndTellsTheOpponent() throws Exception {
        joinAsGuest();
        peer.play(6);
        int losses = game.loader.getPlayerProfile().losses;
        // Surrender needs the confirm button; it then records a loss, and type 7 is the last
        // message sent.
        activity.btnSurrender_Click(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(losses + 1, game.loader.getPlayerProfile().losses);
        List<GameMessage> sent = peer.inbox();
        assertEquals(7, sent.get(sent.size() - 1).type);
    }

    @Test
    public void newPrivateRoomFromTheMenuWaitsUnderItsCode() throws Exception {
        menu.MenuDialog menu = new menu.MenuDialog(activity);
        new com.google.android.gms.common.api.internal.PrivateRoomChoiceListener(game, menu).onMenuItemClick(0, R.string.term_menu_new_private_room);
        // The new room code is stored as three digits, a dash and three digits, and the queue name
        // uses it without the dash.
        String code = game.loader.prefs.getString("PrivateRoomKey", "");
        assertTrue(code.matches("\\d{3}-\\d{3}"));
        peer.idleUntil(() -> peer.read("endgameV3-" + code.replace("-", "")) != null);
        assertTrue(game.privateRoom);
    }
}
