// Stand-in for datatransport's TransportRuntime: nothing is uploaded; sent payloads are kept in
// memory, in the order sent.
package transportruntime;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import transportcct.LogDestination;

public final class TransportService {
    private static TransportService instance;

    public final List<Object> sent = new ArrayList<>();

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new TransportService();
        }
    }

    public static synchronized TransportService getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public TransportFactory newFactory(LogDestination destination) {
        return new TransportFactory(destination.supportedEncodings, new TransportContext(destination.name), this);
    }

    /**
     * The context is ignored here, though TransportRuntime routes each event by it.
     */
    synchronized void send(TransportContext context, Object payload) {
        sent.add(payload);
    }
}
