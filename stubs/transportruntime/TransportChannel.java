// Stand-in for datatransport's TransportImpl: transforms each event and hands it to the runtime.
package transportruntime;

import encoding.ProtoTransformer;
import transportdata.LogEvent;
import transportdata.PayloadEncoding;

public final class TransportChannel<T> {
    public final TransportContext context;
    public final PayloadEncoding encoding;
    public final ProtoTransformer transformer;
    public final TransportService runtime;

    public TransportChannel(TransportContext context, PayloadEncoding encoding, ProtoTransformer transformer, TransportService runtime) {
        this.context = context;
        this.encoding = encoding;
        this.transformer = transformer;
        this.runtime = runtime;
    }

    public void send(LogEvent<T> event) {
        // The encoding is not passed on here, unlike TransportImpl, which sends it with the event.
        runtime.send(context, transformer.apply(event.payload));
    }
}
