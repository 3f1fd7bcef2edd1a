/*
 * Click listener that closes the MessageDialog it was built with whenever its view is clicked.
 */
package app.checkers;

import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public DismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
