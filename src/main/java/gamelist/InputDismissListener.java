/*
 * Cancel handler of the text input dialog. It closes the dialog without calling any callback.
 */
package gamelist;

import android.view.View;

public final class InputDismissListener implements View.OnClickListener {
    public final TextInputDialog dialog;

    public InputDismissListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
