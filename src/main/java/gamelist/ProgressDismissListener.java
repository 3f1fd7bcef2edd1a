/*
 * Dismiss handler for the waiting dialog. It reports the dialog to the callback, dismisses it and
 * clears the tracked current dialog.
 */
package gamelist;

import android.content.DialogInterface;

import app.util.ObjectCallback;

public final class ProgressDismissListener implements DialogInterface.OnDismissListener {
    public final ObjectCallback callback;
    public final ActivityHelper progressDialog;

    public ProgressDismissListener(ObjectCallback callback, ActivityHelper progressDialog) {
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.callback.accept2(this.progressDialog);
        this.progressDialog.dismiss();
        // current is set to null even when a different waiting dialog has replaced this one since.
        ActivityHelper.current = null;
    }
}
