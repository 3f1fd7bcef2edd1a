// Stand-in for datatransport's CreationContextFactory: context plus wall and uptime clocks.
package f3;

import android.content.Context;

public final class ReportListener {
    public final Context context;
    public final Object wallClock;
    public final Object monotonicClock;

    public ReportListener(Context context, Object wallClock, Object monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
