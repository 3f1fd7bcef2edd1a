/*
 * Click handler that dismisses the given GameItemView and does nothing else.
 */
package gamelist;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final GameItemView dialog;

    public DialogDismissListener(GameItemView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
