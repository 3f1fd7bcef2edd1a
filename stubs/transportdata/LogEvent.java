// Stand-in for datatransport's Event: one payload to send.
package transportdata;

public final class LogEvent<T> {
    public final T payload;

    public LogEvent(T payload) {
        this.payload = payload;
    }
}
