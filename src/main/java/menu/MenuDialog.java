/*
 * Builds its item buttons at run time inside the menuPanel layout of menu_dialog and numbers them
 * through itemCount. display stores the listener, and each button reads that field only when
 * clicked, so a listener set later still gets picks from buttons added earlier.
 */
package menu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import elmelio.echeckers.R;
import elmelio.ui.games.DialogDismissListener;
import ui.BaseDialog;

/**
 * Menu of buttons, one per item, in the order added. A pick closes the menu, then goes to the
 * listener.
 */
public class MenuDialog extends BaseDialog {
    public OnMenuItemClickListener listener;
    public int itemCount;

    public MenuDialog(Context context) {
        super(context, R.layout.menu_dialog, R.drawable.back_toolbar_transparent);
        findViewById(R.id.dialogButtonCancel).setOnClickListener(new DialogDismissListener(this));
    }

    /**
     * A highlighted item is shown in bold; a disabled one is greyed out and cannot be picked.
     */
    public void addItem(int textId, boolean highlighted, boolean disabled) {
        addButton(getContext().getString(textId), textId, highlighted, disabled);
    }

    public void addTextItem(String text, boolean highlighted) {
        // Items given as text are never disabled.
        addButton(text, 0, highlighted, false);
    }

    private void addButton(String text, final int textId, boolean highlighted, boolean disabled) {
        // The index is taken before the increment, so the first item gets 0 and the second 1. Each
        // button keeps its own copy, so items added later do not change it.
        final int index = itemCount++;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, not dp, so these gaps look smaller on denser screens.
        params.setMargins(4, 4, 4, 2);
        Button button = new Button(getContext());
        button.setLayoutParams(params);
        button.setBackgroundResource(R.drawable.menu_dialog_button);
        button.setTextColor(0xFFFFEDB5);
        button.setText(text);
        if (highlighted)
            button.setTypeface(null, Typeface.BOLD);
        button.setEnabled(!disabled);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first closes the menu even when no listener is set or the listener
                // opens another dialog.
                dismiss();
                // A menu opened with show() rather than display() has no listener, so a pick only
                // closes it.
                if (listener != null)
                    listener.onMenuItemClick(index, textId);
            }
        });
        ((LinearLayout) findViewById(R.id.menuPanel)).addView(button);
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * This replaces any earlier listener for every button, old and new.
     */
    public void display(OnMenuItemClickListener listener) {
        this.listener = listener;
        show();
    }
}
