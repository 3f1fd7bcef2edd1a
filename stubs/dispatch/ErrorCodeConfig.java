package dispatch;

import java.util.Set;

/** Stand-in for credentials-play-services-auth's controller companion: the Play services status codes a failed request reports as unsupported. */
public final class ErrorCodeConfig {
    public static final ErrorCodeConfig Companion = new ErrorCodeConfig();
    // NETWORK_ERROR and INTERNAL_ERROR
    public static final Set<Integer> unsupportedStatusCodes = Set.of(7, 8);
}
