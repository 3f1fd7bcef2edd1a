// Stand-in for the Play Games saved-games session: snapshot opens and closes queued one after the
// other on its executor. A close task closes the open it was made for.
package cloud;

import java.util.concurrent.Executor;

public final class SnapshotSession {
    public OpenTask pendingOpen;
    public CloseTask pendingClose;
    public Executor taskQueue;

    public static final class OpenTask {
        public boolean closed;
    }

    public final class CloseTask implements Runnable {
        public final OpenTask open;

        public CloseTask(OpenTask open) {
            this.open = open;
        }

        @Override
        public void run() {
            open.closed = true;
            if (pendingOpen == open)
                pendingOpen = null;
            pendingClose = null;
        }
    }
}
