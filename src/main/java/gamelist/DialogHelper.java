/*
 * Shows a dialog without a window title. It holds a title text, a formatted description and an OK
 * button that closes it.
 */
package gamelist;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;

public final class DialogHelper extends Dialog {
    public DialogHelper(Context context) {
        super(context);
    }

    public static void showInfo(EChAppActivity activity, String title, Spanned description) {
        DialogHelper dialog = new DialogHelper(activity);
        // The window title has to be removed before setContentView, because requesting window
        // features after content has been set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.game_description_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bkg_control_box);
        // A null title leaves the layout's default title text in place.
        if (title != null)
            ((TextView) dialog.findViewById(R.id.title)).setText(title);
        ((TextView) dialog.findViewById(R.id.description)).setText(description);
        ((Button) dialog.findViewById(R.id.dialogButtonOK)).setOnClickListener(new DialogCloseListener(dialog));
        dialog.show();
    }
}
