/*
 * Click handler that dismisses the given DialogHelper. It serves as the OK button of the info
 * dialog.
 */
package gamelist;

import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
    public final DialogHelper dialog;

    public DialogCloseListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
