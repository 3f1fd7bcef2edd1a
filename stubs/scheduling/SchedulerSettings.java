// Stand-in for datatransport's SchedulerConfig: how long to wait before an upload attempt.
package scheduling;

public final class SchedulerSettings {
    public final long delayMillis;

    public SchedulerSettings(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
