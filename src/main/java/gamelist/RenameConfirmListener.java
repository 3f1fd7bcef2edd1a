/*
 * Confirms a rename. It reads the edited title from the dialog's message field, reports it
 * together with the category kept in RenameDialog's static selectedCategory, and closes the
 * dialog.
 */
package gamelist;

import android.view.View;
import android.widget.EditText;

import elmelio.echeckers.R;

public final class RenameConfirmListener implements View.OnClickListener {

    public final RenameDialog dialog;
    public final RenameCallback callback;

    public RenameConfirmListener(RenameDialog dialog, RenameCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        RenameDialog dialog = this.dialog;
        EditText editText = (EditText) dialog.findViewById(R.id.message);
        String newTitle = editText.getText().toString();

        // The title is passed exactly as typed, even when it is empty.
        callback.onRename(newTitle, RenameDialog.selectedCategory);
        dialog.dismiss();
    }
}
