// Stand-in for Firebase Realtime Database's RetryHelper: the retry waiting to run, if any.
package scheduling;

public final class RetryHelper {
    public Object pendingRetry;
}
