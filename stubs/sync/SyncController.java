package sync;

import android.os.Handler;

/** Stand-in for a library sync dispatcher: the handler its work is posted to, and the work. */
public final class SyncController {
    public final Handler dispatcher;
    public final Runnable work;

    public SyncController(Handler dispatcher, Runnable work) {
        this.dispatcher = dispatcher;
        this.work = work;
    }
}
