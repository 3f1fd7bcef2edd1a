// Stand-in for Google Mobile Ads' activity tracker: the activity ads attach to.
package adsclient;

import android.app.Activity;

public final class ActivityTracker {
    public final Object lock = new Object();
    public Activity activity;

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }
}
