package app.jalsabex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.util.App;
import clouddb.CloudDatabase;
import clouddb.DbRef;
import dbcore.DbPath;
import e8.x_2;
import elmelio.echeckers.EChAppActivity;
import elmelio.games.services.firebase.Challenge;
import game.PlayerProfile;
import messages.GameMessage;

/**
 * Test side of an online match on the server stand-in: the main screen signed in as "me", and
 * the test writing into the tree as the opponent waiting in the public queue.
 */
public final class OnlinePeer {
    public final EChAppActivity activity;
    public final app.checkers.OnlineGame game;
    public final DbRef root;
    /** The profile the opponent sends when the match starts. */
    public final PlayerProfile opponent = new PlayerProfile();
    private int sent;
    private int match;

    public OnlinePeer() {
        x_2.get().clear();
        activity = Robolectric.buildActivity(EChAppActivity.class).setup().get();
        // Startup work has run before the game is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        game = activity.game;
        App.onlineMode = true;
        game.localGame = false;
        PlayerProfile me = game.loader.getPlayerProfile();
        // A fixed identity, so the tree paths and the names in messages are known.
        me.id = "me";
        me.playerName = "Me";
        // Autologin is turned on in the stored preferences.
        game.loader.prefs.edit().putBoolean("AutologinKey", true).commit();
        root = CloudDatabase.get().root();
    }

    /** Signs in through the account choice (0 Play Games, 1 Google, 2 guest), keeping the identity "me". */
    public void signIn(int choice) {
        new signin.SignInChoiceListener(activity, new menu.MenuDialog(activity)).onMenuItemClick(choice, 0);
        idle();
        idle();
        // Sign-in can replace the profile, so the identity is set again afterwards.
        PlayerProfile me = game.loader.getPlayerProfile();
        me.id = "me";
        me.playerName = "Me";
        game.playerKey = new PlayerKey("me", "Me");
    }

    /** Plays steps alternately: own moves by tapping the board, the opponent's as messages. */
    public void play(int steps) {
        for (int i = 0; i < steps; i++) {
            app.chess.GameSession s = game.board.currentGame;
            app.chess.Move m = s.legalMoves.get(0);
            // It is the player's own turn when the turn matches the stored colour.
            if (s.turn == settings.ColorStore.lastColor) {
                game.board.onCellTapped(m.from.x, m.from.y);
                game.board.onCellTapped(m.to.x, m.to.y);
            } else {
                // Otherwise the opponent's move is sent as type 3 with the body "from-to".
                send(3, m.from + "-" + m.to);
            }
            idle();
        }
    }

    public void close() {
        // Static state is cleared so that it does not leak into the next test.
        App.onlineMode = false;
        App.active = false;
        elmelio.ui.games.BoardGameActivity.myOnlineInfo = null;
        elmelio.ui.games.AvatarImages.customAvatar = null;
        x_2.get().clear();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not reached");
    }

    public Object read(String path) {
        return x_2.get().read(new DbPath(path));
    }

    /** Publishes a challenge of the given player in the public queue. */
    public void waitInQueue(String id, String name) {
        Map<String, Object> queue = new LinkedHashMap<>();
        // Each queue entry uses the next match number. send and inbox use the same number for the
        // game's path.
        queue.put("-g" + ++match, new Challenge(id, name));
        // This replaces the whole queue, so only this challenge is waiting.
        root.child("endgameV3").setValue(queue);
    }

    /** Plays as the host in the queue: the screen joins, gets White/Black, the timer start and the host's profile. */
    public void join(String id, String name) throws Exception {
        waitInQueue(id, name);
        game.joinRoom("", true);
        // Waits until the screen has picked the opponent and has its own path in the game.
        idleUntil(() -> game.opponent != null && game.gameState.ownPath != null);
        // The host sends its colour, then type 12, then its profile as type 6.
        send(4, "WHITE");
        send(12, "");
        opponent.id = id;
        opponent.playerName = name;
        opponent.elo = 1300;
        send(6, opponent.serialize(true, true));
    }

    public void send(int type, String body) {
        // Opponent messages go under key2 with keys "m" plus a hex counter. The value is the
        // Base64 of the encoded message.
        root.child("games/-g" + match + "/key2/ms/m" + Integer.toHexString(++sent)).setValue(Base64.encodeToString(new GameMessage(type, body).toBytes(), 0));
        idle();
    }

    /** What the screen sent to the opponent. */
    public List<GameMessage> inbox() {
        // The screen's own messages are under key1.
        return inbox("games/-g" + match + "/key1");
    }

    /** What the screen sent into the given player's record. */
    public List<GameMessage> inbox(String record) {
        List<GameMessage> list = new ArrayList<>();
        Object ms = read(record + "/ms");
        if (ms instanceof Map) {
            for (Object value : ((Map<?, ?>) ms).values()) {
                // The first character holds the message type and the rest is the body.
                String text = new String(Base64.decode((String) value, 0));
                list.add(new GameMessage(androidx.activity.result.MessageCodes.typeOf(text.charAt(0)), text.substring(1)));
            }
        }
        return list;
    }
}
