/*
 * Click handler for the waiting dialog. It reports the dialog to the callback, dismisses it and
 * clears the tracked current dialog.
 */
package gamelist;

import android.view.View;

import app.util.ObjectCallback;

public final class ProgressCloseListener implements View.OnClickListener {
    public final ObjectCallback callback;
    public final ActivityHelper progressDialog;

    public ProgressCloseListener(ObjectCallback callback, ActivityHelper progressDialog) {
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onClick(View view) {
        this.callback.accept2(this.progressDialog);
        this.progressDialog.dismiss();
        // current is cleared unconditionally, even if a newer waiting dialog has become current
        // since.
        ActivityHelper.current = null;
    }

}
