/*
 * Click handler for a RatingDialog button. It dismisses the dialog first and then passes the same
 * click to the callback.
 */
package gamelist;

import android.view.View;

public final class ButtonDismissListener implements View.OnClickListener {
    public final RatingDialog dialog;
    public final View.OnClickListener callback;

    public ButtonDismissListener(RatingDialog dialog, View.OnClickListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        this.callback.onClick(v);
    }
}
