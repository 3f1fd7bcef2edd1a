package playgames;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The leaderboards screen could not be had: only logged.
 */
public final class LeaderboardsFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        // The player is told nothing; the failure only reaches the log.
        Log.e("PlayGames", "Leaderboards failed", e);
    }
}
