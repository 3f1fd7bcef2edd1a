// Stand-in for a library's current-activity provider.
package w5;

import android.app.Activity;

public final class ActivityProvider {
    public Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
