package e8;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import clouddb.DbError;
import clouddb.MutableNode;
import clouddb.TransactionHandler;
import clouddb.TransactionResult;
import dbcore.DbPath;
import dbcore.EventRegistration;
import host.ActivityHost;

/**
 * Stand-in for the Firebase Realtime Database repo: the game server is not rebuilt, so this holds
 * one in-memory tree per process, shared by every client in it. Children keep the order they
 * were written in. Writes may come from any thread; listeners and transaction results are called
 * on the main looper. A test writes into the same tree as an opponent would, through
 * CloudDatabase.get().root().child(path).setValue(value).
 */
public final class x_2 {
    private static x_2 instance;

    private Map<String, Object> root = new LinkedHashMap<>();
    private final List<EventRegistration> registrations = new ArrayList<>();
    private long lastPushTime;
    private int pushCount;

    public static synchronized x_2 get() {
        if (instance == null) {
            instance = new x_2();
        }
        return instance;
    }

    /** Drops all data and listeners, as a fresh server would start. */
    public synchronized void clear() {
        root = new LinkedHashMap<>();
        registrations.clear();
    }

    public synchronized Object read(DbPath path) {
        Object node = root;
        for (String key : path.keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /** Stores a value in the tree's own form (see ValueMapper); null removes the location. */
    public synchronized void write(DbPath path, Object value) {
        List<Object> before = new ArrayList<>();
        for (EventRegistration r : registrations) {
            before.add(read(r.spec.path));
        }
        if (path.keys.isEmpty()) {
            root = value instanceof Map ? castMap(copy(value)) : new LinkedHashMap<>();
        } else {
            put(root, path.keys, 0, copy(value));
        }
        for (int i = 0; i < registrations.size(); i++) {
            EventRegistration r = registrations.get(i);
            r.changed(before.get(i), read(r.spec.path));
        }
    }

    // Returns false when the map it was given ended up empty and is to be removed from its parent.
    private static boolean put(Map<String, Object> node, List<String> keys, int index, Object value) {
        String key = keys.get(index);
        if (index == keys.size() - 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
        } else {
            Object child = node.get(key);
            Map<String, Object> map = child instanceof Map ? castMap(child) : new LinkedHashMap<>();
            if (put(map, keys, index + 1, value)) {
                node.put(key, map);
            } else {
                node.remove(key);
            }
        }
        return !node.isEmpty();
    }

    /** Runs a transaction at once while no other write can come in between. */
    public synchronized void transaction(DbPath path, final TransactionHandler handler) {
        TransactionResult result;
        DbError error = null;
        try {
            result = handler.doTransaction(new MutableNode(read(path)));
        } catch (RuntimeException e) {
            result = TransactionResult.abort();
            error = new DbError(e.toString());
        }
        final boolean committed = result.data != null;
        if (committed) {
            write(path, result.data.getValue());
        }
        final DbError failure = error;
        final ActivityHost snapshot = new ActivityHost(path.last(), read(path));
        new Handler(Looper.getMainLooper()).post(() -> handler.onComplete(failure, committed, snapshot));
    }

    public synchronized void add(EventRegistration registration) {
        registrations.add(registration);
        registration.attached(read(registration.spec.path));
    }

    public synchronized void remove(EventRegistration registration) {
        registrations.remove(registration);
    }

    /** Calls a listener on the main looper, unless its registration was removed by then. */
    public void post(final EventRegistration registration, final Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean active = false;
            synchronized (x_2.this) {
                for (EventRegistration r : registrations) {
                    active |= r == registration;
                }
            }
            if (active) {
                event.run();
            }
        });
    }

    /** A new key that sorts after every key made before it, like a Firebase push id. */
    public synchronized String pushKey() {
        // Keys are the time and a counter in hex; Firebase push ids also add random characters.
        long now = System.currentTimeMillis();
        if (now <= lastPushTime) {
            pushCount++;
        } else {
            lastPushTime = now;
            pushCount = 0;
        }
        return String.format("-%011x%05x", lastPushTime, pushCount);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : castMap(value).entrySet()) {
            map.put(e.getKey(), copy(e.getValue()));
        }
        return map;
    }
}
