// Stand-in for Firebase Realtime Database's WebSocket connection attempt: its state and the
// listener told when connecting times out.
package realtime;

import l8.Logger;

public final class ConnectionAttempt {
    public final Logger logger = new Logger("WebSocket");
    public boolean connected;
    public boolean cancelled;
    public final Callback callback;

    public ConnectionAttempt(Listener listener) {
        this.callback = new Callback(listener);
    }

    public interface Listener {
        void onTimeout();
    }

    public static final class Callback {
        public final Listener listener;

        Callback(Listener listener) {
            this.listener = listener;
        }
    }
}
