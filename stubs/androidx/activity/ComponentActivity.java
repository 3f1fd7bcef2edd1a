package androidx.activity;

import android.app.Activity;

/** Stand-in for androidx.activity's ComponentActivity: only its report-fully-drawn executor. */
public class ComponentActivity extends Activity {
    public static final class ReportFullyDrawnExecutorImpl {
        public Runnable currentRunnable;
    }
}
