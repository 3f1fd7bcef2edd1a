/*
 * Shows an animated waiting dialog and tracks the visible one in a static field, so code anywhere
 * can hide it. Showing a new dialog dismisses the one tracked before.
 */
package gamelist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import ui.BaseDialog;
import elmelio.echeckers.R;

public final class ActivityHelper extends BaseDialog {
    /**
     * The single tracked waiting dialog, or null after it has been hidden.
     */
    public static ActivityHelper current;

    public ActivityHelper(Context context) {
        super(context, R.layout.waiting_dialog, R.drawable.message_box);
    }

    public static void hideWaitDialog() {
        // Any exception thrown while dismissing is printed instead of propagated, and current then
        // keeps its old value.
        try {
            Dialog result = ActivityHelper.current;
            // A tracked dialog that is no longer showing stays in current.
            if (result != null && result.isShowing()) {
                ActivityHelper.current.dismiss();
                ActivityHelper.current = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showWaitDialog(Context context) {
        ActivityHelper progressDialog = new ActivityHelper(context);
        BaseDialog.show(context, progressDialog);
        ImageView customProgress = progressDialog.findViewById(R.id.customProgress);
        customProgress.setBackgroundResource(R.drawable.progress);
        ((AnimationDrawable) customProgress.getBackground()).start();
        // The new dialog is already on screen before the old one is dismissed and replaced as
        // current.
        Dialog currentActive = ActivityHelper.current;
        if (currentActive != null) currentActive.dismiss();
        ActivityHelper.current = progressDialog;
    }
}
