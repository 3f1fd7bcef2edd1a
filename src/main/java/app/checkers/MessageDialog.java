package app.checkers;

import android.content.Context;

import app.ui.dialog.BaseDialog;

/**
 * A dialog showing a title and message given as resource ids.
 */
public final class MessageDialog extends BaseDialog {
    public MessageDialog(Context context, int title, int message) {
        super(context, title, message);
    }
}
