package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.chess.GameSession;
import app.chess.Move;
import app.game.Color2;
import app.util.App;
import clouddb.CloudDatabase;
import clouddb.DbRef;
import dbcore.DbPath;
import e8.x_2;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.games.services.firebase.Challenge;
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
    private EChAppActivity activity;
    private app.checkers.OnlineGame game;
    private DbRef root;
    private int sent;

    @Before
    public void setUp() {
        x_2.get().clear();
        activity = Robolectric.buildActivity(EChAppActivity.class).setup().get();
        // The screen restores its offline game half a second after it opens.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        game = activity.game;
        App.onlineMode = true;
        game.localGame = false;
        PlayerProfile me = game.loader.getPlayerProfile();
        me.id = "me";
        me.playerName = "Me";
        root = CloudDatabase.get().root();
    }

    @After
    public void tearDown() {
        // Other test classes share this sandbox's statics.
        App.onlineMode = false;
        App.active = false;
        x_2.get().clear();
    }

    private void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not reached");
    }

    private Object read(String path) {
        return x_2.get().read(new DbPath(path));
    }

    private void sendToMe(String myRecord, int type, String body) {
        root.child(myRecord + "/ms/m" + Integer.toHexString(++sent)).setValue(Base64.encodeToString(new GameMessage(type, body).toBytes(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<GameMessage> inbox(String record) {
        List<GameMessage> list = new ArrayList<>();
        Object ms = read(record + "/ms");
        if (ms instanceof Map) {
            for (Object value : ((Map<?, ?>) ms).values()) {
                String text = new String(Base64.decode((String) value, 0));
                list.add(new GameMessage(androidx.activity.result.c_2.a(text.charAt(0)), text.substring(1)));
            }
        }
        return list;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /** Joins the public queue where "opp" waits and starts as Black on the host's "WHITE". */
    private String joinAsGuest() throws Exception {
        root.child("endgameV3").setValue(map("-g1", new Challenge("opp", "Bob")));
        game.joinRoom("", true);
        idleUntil(() -> game.opponent != null && game.gameState.ownPath != null);
        sendToMe("games/-g1/key2", 4, "WHITE");
        sendToMe("games/-g1/key2", 12, "");
        return "games/-g1";
    }

    /** Plays steps alternately: its own by tapping the board, the opponent's as messages. */
    private void play(int steps) {
        for (int i = 0; i < steps; i++) {
            GameSession s = game.board.currentGame;
            Move m = s.legalMoves.get(0);
            if (s.turn == ColorStore.lastColor) {
                game.board.onCellTapped(m.from.x, m.from.y);
                game.board.onCellTapped(m.to.x, m.to.y);
            } else {
                sendToMe("games/-g1/key2", 3, m.from + "-" + m.to);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void publicMatchTakesTheWaitingChallengeAndAnswersTheHost() throws Exception {
        joinAsGuest();
        assertNull(read("endgameV3"));
        assertFalse(game.gameState.isHost);
        assertEquals("opp", ((Map<?, ?>) read("games/-g1/key1")).get("pid"));
        assertEquals("me", ((Map<?, ?>) read("games/-g1/key2")).get("pid"));
        assertTrue(game.board.isGameStarted());
        assertEquals(Color2.BLACK, ColorStore.lastColor);
        List<GameMessage> answers = inbox("games/-g1/key1");
        assertEquals(12, answers.get(0).type);
        assertEquals(6, answers.get(1).type);
        assertEquals("me", PlayerProfile.parse(answers.get(1).body).id);
    }

    @Test
    public void privateRoomPublishesTheChallengeAndTheHostStartsWhenItIsTaken() throws Exception {
        game.joinRoom("123456", false);
        idleUntil(() -> read("endgameV3-123456") != null);
        Map<?, ?> queue = (Map<?, ?>) read("endgameV3-123456");
        String key = (String) queue.keySet().iterator().next();
        assertEquals("me", ((Map<?, ?>) queue.get(key)).get("pid"));
        assertTrue(game.privateRoom);

        root.child("endgameV3-123456").setValue(null);
        Map<String, Object> record = map("key1", new GamePlayer("me", "Me"));
        record.put("key2", new GamePlayer("opp", "Bob"));
        root.child("games/" + key).setValue(record);
        idleUntil(() -> game.board.isGameStarted());

        assertTrue(game.gameState.isHost);
        List<GameMessage> sent = inbox("games/" + key + "/key2");
        assertEquals(4, sent.get(0).type);
        assertEquals(ColorStore.lastColor.name(), sent.get(0).body);
        assertEquals(12, sent.get(1).type);
        assertEquals(6, sent.get(2).type);
    }

    @Test
    public void aMatchHidesNewGameShowsDisconnectAndItsResultStopsTheTimer() throws Exception {
        joinAsGuest();
        activity.updateButtonVisibility();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.btnNewGame).getVisibility());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btnDisconnect).getVisibility());
        assertTrue(game.moveQueue.running);
        // What the board calls when the rules end the game.
        game.recordResult(0, false, true);
        assertFalse(game.moveQueue.running);
    }

    @Test
    public void goingOfflineThenPickingASidePlaysTheComputer() {
        game.startOnlineSetup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        assertFalse(App.onlineMode);
        assertTrue(game.board.secondaryPlayer instanceof app.chess.ThreadRunner);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btnSettings).getVisibility());
    }

    @Test
    public void cancellingTheSearchWithdrawsTheChallenge() throws Exception {
        game.joinRoom("", true);
        idleUntil(() -> read("endgameV3") != null);
        ActivityHelper.current.findViewById(R.id.dialogBtnCancel).performClick();
        idleUntil(() -> read("endgameV3") == null);
    }

    @Test
    public void movesGoBothWays() throws Exception {
        joinAsGuest();
        int before = game.board.currentGame.history.moves.size();
        play(2);
        assertEquals(before + 2, game.board.currentGame.history.moves.size());
        boolean moveSent = false;
        for (GameMessage m : inbox("games/-g1/key1")) {
            moveSent |= m.type == 3 && m.body.matches("[a-h][1-8]-[a-h][1-8]");
        }
        assertTrue(moveSent);
    }

    @Test
    public void opponentSurrenderCountsAWin() throws Exception {
        joinAsGuest();
        play(6);
        int wins = game.loader.getPlayerProfile().wins;
        sendToMe("games/-g1/key2", 7, "");
        assertEquals(wins + 1, game.loader.getPlayerProfile().wins);
        assertFalse(game.board.isGameStarted());
    }

    @Test
    public void acceptedDrawOfferIsRecordedAndAnswered() throws Exception {
        joinAsGuest();
        play(6);
        int draws = game.loader.getPlayerProfile().draws;
        sendToMe("games/-g1/key2", 8, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(draws + 1, game.loader.getPlayerProfile().draws);
        List<GameMessage> sent = inbox("games/-g1/key1");
        assertEquals(9, sent.get(sent.size() - 1).type);
    }

    @Test
    public void acceptedRematchStartsANewGame() throws Exception {
        joinAsGuest();
        sendToMe("games/-g1/key2", 7, "");
        sendToMe("games/-g1/key2", 10, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.board.isGameStarted());
        List<GameMessage> sent = inbox("games/-g1/key1");
        assertEquals(4, sent.get(sent.size() - 3).type);
        assertEquals(12, sent.get(sent.size() - 2).type);
        assertEquals(6, sent.get(sent.size() - 1).type);
    }

    @Test
    public void runningOutOfTimeOnOwnTurnLoses() throws Exception {
        joinAsGuest();
        play(6);
        if (game.board.currentGame.turn != ColorStore.lastColor) {
            play(1);
        }
        int losses = game.loader.getPlayerProfile().losses;
        ShadowLooper.idleMainLooper(game.moveQueue.totalTime + 1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(losses + 1, game.loader.getPlayerProfile().losses);
        assertFalse(game.board.isGameStarted());
    }

    @Test
    public void opponentLeavingCountsAWin() throws Exception {
        String match = joinAsGuest();
        play(6);
        int wins = game.loader.getPlayerProfile().wins;
        root.child(match).setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(wins + 1, game.loader.getPlayerProfile().wins);
        assertNull(game.opponent);
    }

    @Test
    public void aComplaintIsCountedOnce() throws Exception {
        joinAsGuest();
        int before = game.loader.prefs.getInt("IsAvatarCensoredKey", 0);
        sendToMe("games/-g1/key2", 19, "Avatar");
        assertEquals(before + 1, game.loader.prefs.getInt("IsAvatarCensoredKey", 0));
    }

    @Test
    public void theMoveTimerCountsDownWholeSeconds() throws Exception {
        joinAsGuest();
        game.moveQueue.totalTime = 90000;
        game.moveQueue.stopwatch.resumeFrom(75000);
        assertEquals(15, game.moveQueue.getRemainingTime());
    }

    @Test
    public void surrenderButtonLosesAndTellsTheOpponent() throws Exception {
        joinAsGuest();
        play(6);
        int losses = game.loader.getPlayerProfile().losses;
        activity.btnSurrender_Click(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(losses + 1, game.loader.getPlayerProfile().losses);
        List<GameMessage> sent = inbox("games/-g1/key1");
        assertEquals(7, sent.get(sent.size() - 1).type);
    }

    @Test
    public void newPrivateRoomFromTheMenuWaitsUnderItsCode() throws Exception {
        menu.MenuDialog menu = new menu.MenuDialog(activity);
        new com.google.android.gms.common.api.internal.h1_2(game, menu).onMenuItemClick(0, R.string.term_menu_new_private_room);
        String code = game.loader.prefs.getString("PrivateRoomKey", "");
        assertTrue(code.matches("\\d{3}-\\d{3}"));
        idleUntil(() -> read("endgameV3-" + code.replace("-", "")) != null);
        assertTrue(game.privateRoom);
    }
}
