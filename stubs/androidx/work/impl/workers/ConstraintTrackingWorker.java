// Stand-in for WorkManager's ConstraintTrackingWorker: its lock (l), whether to retry (m), and
// the future of its result (n).
package androidx.work.impl.workers;

import futures.PendingResult;

public final class ConstraintTrackingWorker {
    public final Object l = new Object();
    public boolean m;
    public final PendingResult n = new PendingResult();
}
