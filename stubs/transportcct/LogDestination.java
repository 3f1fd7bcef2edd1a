// Stand-in for datatransport's CCTDestination: the backend name and the payload encodings it takes.
package transportcct;

import java.util.Set;

import transportdata.PayloadEncoding;

public final class LogDestination {
    public static final LogDestination DEFAULT = new LogDestination("cct", Set.of(new PayloadEncoding("proto"), new PayloadEncoding("json")));

    public final String name;
    public final Set<PayloadEncoding> supportedEncodings;

    public LogDestination(String name, Set<PayloadEncoding> supportedEncodings) {
        this.name = name;
        this.supportedEncodings = supportedEncodings;
    }
}
