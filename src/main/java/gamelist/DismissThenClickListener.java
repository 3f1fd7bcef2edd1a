/*
 * Click handler that dismisses the ConfirmDialog first and then passes the same clicked view to
 * the callback.
 */
package gamelist;

import android.view.View;

public final class DismissThenClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final View.OnClickListener callback;

    public DismissThenClickListener(ConfirmDialog dialog, View.OnClickListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        callback.onClick(v);
    }
}
