package app.checkers;

import android.content.Context;

import ui.BaseDialog;

/**
 * A dialog showing a title and message given as resource ids.
 */
public final class MessageDialog extends BaseDialog {
    // The message box last shown, which the online dialog hides.
    public static MessageDialog current;

    public MessageDialog(Context context, int title, int message) {
        super(context, title, message);
    }
}
