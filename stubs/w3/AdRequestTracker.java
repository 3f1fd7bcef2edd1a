// Stand-in for Google Mobile Ads' request tracker: reports request latencies.
package w3;

import android.util.Log;

public final class AdRequestTracker {
    public final LatencyReporter latencyReporter = new LatencyReporter();

    public static final class LatencyReporter {
        public void zzd(int code, long latencyMillis) {
            Log.d("Ads", "request " + code + " took " + latencyMillis + " ms");
        }

        public void zze(int code, long latencyMillis, String detail) {
            Log.d("Ads", "request " + code + " took " + latencyMillis + " ms: " + detail);
        }
    }
}
