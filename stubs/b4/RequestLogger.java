// Stand-in for Google Mobile Ads' network request logger.
package b4;

public final class RequestLogger {
    public static final RequestLogger instance = new RequestLogger();
}
