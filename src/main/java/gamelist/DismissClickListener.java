/*
 * Click handler that closes the rename dialog without reporting anything to the rename callback.
 */
package gamelist;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final RenameDialog dialog;

    public DismissClickListener(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
