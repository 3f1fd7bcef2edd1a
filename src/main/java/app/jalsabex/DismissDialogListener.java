/*
 * Click handler that dismisses the online game dialog and clears the static
 * OnlineGameDialog.current reference.
 */
package app.jalsabex;

import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final OnlineGameDialog dialog;

    public DismissDialogListener(OnlineGameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        OnlineGameDialog.current = null;
    }
}
