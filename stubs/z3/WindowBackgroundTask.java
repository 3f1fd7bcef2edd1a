// Stand-in for Google Mobile Ads' ad overlay background task: the overlay whose window gets the image.
package z3;

import android.app.Activity;

public final class WindowBackgroundTask {
    public final Owner owner;

    public WindowBackgroundTask(Activity activity) {
        this.owner = new Owner(activity);
    }

    public static final class Owner {
        public final Activity activity;

        Owner(Activity activity) {
            this.activity = activity;
        }
    }
}
