package app.base;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends a Firebase sign-in: on success the profile is built and the online set-up goes on, on
 * failure the player is told and stays signed out.
 */
public final class SignInListener implements OnCompleteListener {
    public final GameConfig config;

    public SignInListener(GameConfig config) {
        this.config = config;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // The profile is built before the online set-up starts.
            config.signIn(null, null);
            config.signIn(true);
        } else {
            // The task can fail without an exception, so a fixed message covers that case.
            config.fail(task.getException() != null ? task.getException().getMessage() : "Failed to sign in.");
        }
    }
}
