/*
 * Starts, from the stored activity, the leaderboards intent that a successful Play Games request
 * returns.
 */
package playgames;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Opens the leaderboards screen that Play Games handed back.
 */
public final class LeaderboardsSuccessListener implements OnSuccessListener {
    public final Activity activity;

    public LeaderboardsSuccessListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object intent) {
        // The result arrives as Object and is cast to Intent. The activity's result handler
        // receives 10000 as the request code.
        activity.startActivityForResult((Intent) intent, 10000);
    }
}
