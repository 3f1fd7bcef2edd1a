/*
 * A text prompt built from a fixed layout. OK passes the typed text to a callback and closes the
 * prompt, and cancel only closes it.
 */
package gamelist;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import ui.BaseDialog;
import app.util.StringCallback;
import elmelio.echeckers.R;

public class TextInputDialog extends BaseDialog {

    public TextInputDialog(Context context) {
        super(context, R.layout.text_input_dialog, R.drawable.message_box);
    }

    /**
     * The header is given as a resource id. The dialog is shown with its own show, not
     * BaseDialog.show.
     */
    public static void showInput(Context context, int headerId, StringCallback callback) {
        TextInputDialog dialog = new TextInputDialog(context);
        ((TextView) dialog.findViewById(R.id.header)).setText(headerId);
        dialog.setButton(R.id.dialogButtonA, R.string.term_button_ok, callback);
        dialog.setButton(R.id.dialogButtonB, R.string.term_button_cancel, null);
        dialog.show();
    }

    /**
     * A null callback gives a cancel-only button. Otherwise the text is delivered first and the
     * dialog is dismissed afterwards.
     */
    public final void setButton(int id, int textId, StringCallback callback) {
        Button button = (Button) this.findViewById(id);
        button.setText(textId);
        if (callback == null) button.setOnClickListener(new InputDismissListener(this));
        else button.setOnClickListener(new InputConfirmListener(this, callback));
    }
}
