/*
 * Failure listener that ignores the exception it receives, so the failure produces no effect.
 */
package app.base;

import com.google.android.gms.tasks.OnFailureListener;

public final class DownloadFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
    }
}
