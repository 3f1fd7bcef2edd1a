// Stand-in for datatransport's JobInfoScheduler: there is no upload service, so nothing is scheduled;
// it keeps what it was built from.
package scheduling;

import android.content.Context;

import persistence.EventStorage;

public final class UploadScheduler {
    public final Context context;
    public final EventStorage eventStorage;
    public final SchedulerSettings settings;

    public UploadScheduler(Context context, EventStorage eventStorage, SchedulerSettings settings) {
        this.context = context;
        this.eventStorage = eventStorage;
        this.settings = settings;
    }
}
