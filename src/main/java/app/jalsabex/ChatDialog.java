/*
 * A BaseDialog used for the chat window, plus one static listener shared by every message button
 * the chat dialog lists.
 */
package app.jalsabex;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import ui.BaseDialog;

public final class ChatDialog extends BaseDialog {
    // The first tap marks a message, a second tap hides it.
    public static final View.OnClickListener toggleHighlightListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Button button = (Button) view;
            // The highlight color is the mark: only the else branch below sets it to this value,
            // so only a button already tapped once matches and gets hidden.
            if (button.getHighlightColor() == 0x22FF0000) {
                button.setVisibility(View.GONE);
            } else {
                button.setBackgroundColor(0x22FF0000);
                button.setHighlightColor(0x22FF0000);
            }
        }
    };

    public ChatDialog(Context context, int layoutId, int backgroundId) {
        super(context, layoutId, backgroundId);
    }
}
