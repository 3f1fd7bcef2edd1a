/*
 * OK handler of the text input dialog. It reads the current text of the message field, passes it
 * to the callback and then dismisses the dialog.
 */
package gamelist;

import android.view.View;
import android.widget.EditText;

import app.util.StringCallback;
import elmelio.echeckers.R;

public final class InputConfirmListener implements View.OnClickListener {
    public final TextInputDialog dialog;
    public final StringCallback callback;

    public InputConfirmListener(TextInputDialog dialog, StringCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // An empty field is delivered as an empty string.
        String str = ((EditText) dialog.findViewById(R.id.message)).getText().toString();
        callback.accept(str);
        dialog.dismiss();
    }
}
