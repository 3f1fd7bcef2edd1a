/*
 * A yes/cancel confirmation on the two-button layout. The header comes from the caller and the
 * message is a fixed are-you-sure text. Yes dismisses the dialog and runs the listener, while
 * cancel only dismisses it.
 */
package gamelist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ui.BaseDialog;
import elmelio.echeckers.R;

public final class DialogUtil extends ConfirmDialog {

    public DialogUtil(Context context) {
        super(context);
    }

    public static void showConfirmation(Context context, int headerId, View.OnClickListener listener) {
        DialogUtil dialog = new DialogUtil(context);
        ((TextView) dialog.findViewById(R.id.header)).setText(headerId);
        ((TextView) dialog.findViewById(R.id.message)).setText(context.getResources().getString(R.string.term_message_are_you_sure) + "\n");
        dialog.setButton(R.id.dialogButtonA, R.string.term_button_yes, listener);
        dialog.setButton(R.id.dialogButtonB, R.string.term_button_cancel, null);
        BaseDialog.show(context, dialog);
    }
}
