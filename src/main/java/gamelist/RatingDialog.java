/*
 * A dialog with a layout and background chosen by the caller. Each of its buttons gets a text and
 * either a plain dismiss handler or a handler that dismisses and then runs the caller's listener.
 */
package gamelist;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import ui.BaseDialog;

public final class RatingDialog extends BaseDialog {
    public RatingDialog(Context context, int layoutId, int backgroundId) {
        super(context, layoutId, backgroundId);
    }

    public static final int buttonFlag = 0;

    public final void setButton(int id, int textId, View.OnClickListener listener) {
        Button button = (Button) findViewById(id);
        button.setText(textId);
        // With a null listener the button only closes the dialog.
        if (listener == null) button.setOnClickListener(new DismissButtonListener(this));
        else button.setOnClickListener(new ButtonDismissListener(this, listener));
    }
}
