// Stand-in for datatransport's TransportContext: the backend events are sent to.
package transportruntime;

public final class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
