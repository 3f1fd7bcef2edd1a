// Stand-in for a library's callback given the current activity.
package w5;

import android.app.Activity;

public interface ActivityListener {
    void onActivity(Activity activity);
}
