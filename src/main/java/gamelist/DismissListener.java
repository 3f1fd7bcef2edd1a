/*
 * Click handler that only dismisses the given ConfirmDialog. It is used for buttons that have no
 * callback.
 */
package gamelist;

import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public DismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
