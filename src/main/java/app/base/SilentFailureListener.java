/*
 * Failure listener that drops every exception it receives, giving the caller no sign of the
 * failure.
 */
package app.base;

import com.google.android.gms.tasks.OnFailureListener;

public final class SilentFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
    }
}
