package playgames;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import gamelist.ActivityHelper;

/**
 * The profile snapshot could not be opened: the waiting dialog goes away and the failure is logged.
 */
public final class SnapshotFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        // Hidden as on completion; the player gets no message, only the log entry.
        ActivityHelper.hideWaitDialog();
        Log.e("PlayGames", "Snapshot open failed", e);
    }
}
