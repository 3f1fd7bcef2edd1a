package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.checkers.DismissListener;
import app.checkers.MessageDialog;
import elmelio.echeckers.R;

/**
 * Base of the app's dialogs: one layout on one background, with no title bar.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int layoutId, int backgroundId) {
        // The content and background are set in the constructor, so a subclass finds its views at
        // once.
        super(context);
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        getWindow().setBackgroundDrawableResource(backgroundId);
    }

    /**
     * Shows the dialog unless its activity is already finishing.
     */
    public static void show(Context context, Dialog dialog) {
        // Showing a dialog over a finishing activity can throw BadTokenException, so the dialog is
        // dropped. A plain Context gets no check.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        dialog.show();
    }

    /**
     * Message box with a header, a message and one button that closes it.
     */
    public static void showMessage(Context context, int headerId, int messageId, int buttonTextId) {
        showText(context, context.getString(headerId), context.getString(messageId), context.getString(buttonTextId));
    }

    public static void showText(Context context, String header, String message, String buttonText) {
        // Any Context works, but only an Activity gets the finishing check in show.
        MessageDialog dialog = new MessageDialog(context, R.layout.message_dialog, R.drawable.message_box);
        ((TextView) dialog.findViewById(R.id.header)).setText(header);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        Button button = dialog.findViewById(R.id.dialogButtonOK);
        button.setText(buttonText);
        // The button only closes the dialog.
        button.setOnClickListener(new DismissListener(dialog));
        show(context, dialog);
        // current is set even when show dropped the dialog because the activity was finishing.
        MessageDialog.current = dialog;
    }
}
