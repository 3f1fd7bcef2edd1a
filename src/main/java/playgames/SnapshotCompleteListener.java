package playgames;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import gamelist.ActivityHelper;

/**
 * The profile snapshot has been dealt with, whatever the outcome: the waiting dialog goes away.
 */
public final class SnapshotCompleteListener implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
        // Runs after success or failure, so the wait dialog never outlives the snapshot task.
        ActivityHelper.hideWaitDialog();
    }
}
