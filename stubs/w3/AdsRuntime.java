// Stand-in for Google Mobile Ads' runtime: its error reporter logs.
package w3;

import android.util.Log;

public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();

    public final ErrorReporter errorReporter = new ErrorReporter();

    public static final class ErrorReporter {
        public void zzw(Throwable t, String where) {
            Log.e("Ads", where, t);
        }
    }
}
