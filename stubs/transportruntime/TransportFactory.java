// Stand-in for datatransport's TransportFactoryImpl: what a transport for one destination is built from.
package transportruntime;

import java.util.Set;

import transportdata.PayloadEncoding;

public final class TransportFactory {
    public final Set<PayloadEncoding> supportedEncodings;
    public final TransportContext transportContext;
    public final TransportService runtime;

    public TransportFactory(Set<PayloadEncoding> supportedEncodings, TransportContext transportContext, TransportService runtime) {
        this.supportedEncodings = supportedEncodings;
        this.transportContext = transportContext;
        this.runtime = runtime;
    }
}
