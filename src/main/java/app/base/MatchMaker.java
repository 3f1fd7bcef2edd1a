package app.base;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import elmelio.games.services.firebase.Challenge;
import elmelio.games.services.firebase.GamePlayer;

import clouddb.CloudDatabase;
import clouddb.DbError;
import clouddb.DbQuery;
import clouddb.DbRef;
import clouddb.MutableNode;
import clouddb.TransactionHandler;
import clouddb.TransactionResult;
import clouddb.ValueListener;

import dbcore.ChildRegistration;
import dbcore.ValueRegistration;

import dbmapping.ValueMapper;

import dbquery.ListenSpec;

import host.ActivityHost;

/**
 * Finds an opponent through the challenge queue: either takes a pending
 * challenge of another player or posts this player's own challenge and
 * waits until someone takes it.
 */
public final class MatchMaker {
    /** The challenge queue the transactions run on. */
    public DbRef dbRef;
    public GameSession session;
    public Challenge challenge;
    /** Set once this player's challenge waits in the queue. */
    public Publisher publisher;
    /** Set once the waiting challenge was asked to be withdrawn. */
    public CancelRequest cancelRequest;
    /** Path of the opened game record, "games/{key}". */
    public String matchPath;
    public ChildListener playerListener;
    public OpenedListener openedListener;

    /**
     * The queue holds at most one waiting challenge, filed under the key of the game record that
     * whoever takes it opens. A challenge of this same player (left from an earlier search) is
     * replaced rather than taken.
     */
    public final class MatchFinder implements TransactionHandler {
        public final MatchSearchTask task;
        private String gameKey;
        private Challenge taken;

        public MatchFinder(MatchSearchTask task) {
            this.task = task;
        }

        @Override
        public final TransactionResult doTransaction(MutableNode current) {
            taken = null;
            Object queue = current.getValue();
            if (queue instanceof Map) {
                for (Map.Entry<?, ?> waiting : ((Map<?, ?>) queue).entrySet()) {
                    Challenge other = ValueMapper.fromTree(waiting.getValue(), Challenge.class);
                    if (other.pid != null && !other.pid.equals(task.challenge.pid)) {
                        taken = other;
                        gameKey = (String) waiting.getKey();
                        current.setValue(null);
                        return TransactionResult.success(current);
                    }
                }
            }
            gameKey = CloudDatabase.get().root().child("games").push().getKey();
            Map<String, Object> published = new LinkedHashMap<>();
            published.put(gameKey, task.challenge);
            current.setValue(published);
            return TransactionResult.success(current);
        }

        @Override
        public final void onComplete(DbError error, boolean committed, ActivityHost snapshot) {
            if (!committed) {
                Log.e("MatchMaker", "Search failed: " + (error == null ? "" : error.message));
                return;
            }
            if (taken != null) {
                // The guest opens the game: the host's record first, so that both players see it
                // before the guest's own.
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("key1", new GamePlayer(taken.pid, taken.pn));
                record.put("key2", new GamePlayer(task.challenge.pid, task.challenge.pn));
                CloudDatabase.get().root().child("games").child(gameKey).setValue(record);
                open(gameKey, false);
            }
            else {
                publisher = new Publisher(gameKey);
            }
            // Both players watch the record: it opens the game for the host and its removal tells
            // either player that the other one left.
            DbRef game = CloudDatabase.get().root().child("games").child(gameKey);
            OpenedListener listener = new OpenedListener(gameKey);
            listener.dbRef = game;
            openedListener = listener;
            game.addListener(new ValueRegistration(game.repo, listener, new ListenSpec(game.path, game.params)));
        }
    }

    /** This player's challenge waiting in the queue under the key of its future game. */
    public static final class Publisher {
        public final String gameKey;

        public Publisher(String gameKey) {
            this.gameKey = gameKey;
        }
    }

    /** Withdraws the waiting challenge unless another player has taken it already. */
    public final class CancelRequest implements TransactionHandler {
        public final Publisher publisher;

        public CancelRequest(Publisher publisher) {
            this.publisher = publisher;
        }

        @Override
        public final TransactionResult doTransaction(MutableNode current) {
            Object queue = current.getValue();
            if (queue instanceof Map && ((Map<?, ?>) queue).containsKey(publisher.gameKey)) {
                current.setValue(null);
                return TransactionResult.success(current);
            }
            return TransactionResult.abort();
        }

        @Override
        public final void onComplete(DbError error, boolean committed, ActivityHost snapshot) {
            OpenedListener listener = openedListener;
            if (committed && listener != null && listener.dbRef != null && matchPath == null) {
                DbQuery query = listener.dbRef;
                query.removeListener(new ValueRegistration(query.repo, listener, new ListenSpec(query.path, query.params)));
                listener.dbRef = null;
            }
        }
    }

    /** Watches the game record: its arrival opens the match, its removal ends it. */
    public final class OpenedListener implements ValueListener {
        public final String gameKey;
        public DbQuery dbRef;

        public OpenedListener(String gameKey) {
            this.gameKey = gameKey;
        }

        @Override
        public final void onDataChange(ActivityHost snapshot) {
            if (snapshot.getValue() != null) {
                if (matchPath == null) {
                    open(gameKey, true);
                }
            }
            else if (matchPath != null) {
                session.endGame();
            }
        }

        @Override
        public final void onCancelled(DbError error) {
        }
    }

    /** Opens the found game and reports both players' records to the session. */
    private void open(String gameKey, boolean host) {
        MatchState state = session.state;
        matchPath = "games/" + gameKey;
        state.gamePath = matchPath;
        state.isHost = host;
        state.stage = 1;
        state.game.session = state;
        DbRef game = CloudDatabase.get().root().child(matchPath);
        ChildListener listener = new ChildListener() {
            @Override
            public final void onChildAdded(ActivityHost player) {
                GamePlayer record = player.getValue(GamePlayer.class);
                session.onOpponentJoined(record.pid, record.pn, player.key);
            }
        };
        listener.ref = game;
        playerListener = listener;
        game.addListener(new ChildRegistration(game.repo, listener, new ListenSpec(game.path, game.params)));
    }
}
