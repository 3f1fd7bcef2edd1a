/*
 * A two-button dialog built from a fixed layout with a header and a message. Each button either
 * only dismisses the dialog, or dismisses it and then runs a callback from the caller.
 */
package gamelist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ui.BaseDialog;
import elmelio.echeckers.R;

public class ConfirmDialog extends BaseDialog {
    public ConfirmDialog(Context context) {
        super(context, R.layout.double_button_dialog, R.drawable.message_box);
    }

    /**
     * Takes string resource ids, not text. A newline is appended to the message, which adds an
     * extra line below it.
     */
    public static void show(Context context, int headerId, int messageId, int textIdA, int textIdB, View.OnClickListener callbackA, View.OnClickListener callbackB) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        ((TextView) dialog.findViewById(R.id.header)).setText(headerId);
        ((TextView) dialog.findViewById(R.id.message)).setText(context.getResources().getString(messageId) + "\n");
        dialog.setButton(R.id.dialogButtonA, textIdA, callbackA);
        dialog.setButton(R.id.dialogButtonB, textIdB, callbackB);
        BaseDialog.show(context, dialog);
    }

    public final void setButton(int id, int textId, View.OnClickListener callback) {
        Button button = findViewById(id);
        button.setText(textId);
        // A null callback gives a close-only button. Otherwise the dialog is dismissed before the
        // callback runs.
        if (callback == null) button.setOnClickListener(new DismissListener(this));
        else button.setOnClickListener(new DismissThenClickListener(this, callback));
    }

}
