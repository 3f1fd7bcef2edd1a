/*
 * Runnable that shows a confirm dialog inviting the player to share the app. Later gets no
 * listener of its own. Share saves IsAppSharedKey as true in the session preferences, then opens
 * the share chooser through shareApp. A don't-show-again checkbox, made visible and unchecked each
 * time, passes its changes to a DontShowAgainListener bound to the session. The session and
 * sharing come from activity, while context is used to build and show the dialog.
 */
package app.jalsabex;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import gamelist.ConfirmDialog;
import gamelist.DontShowAgainListener;
import app.checkers.DraughtsGameLoader;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import ui.BaseDialog;

public final class ShareInviteDialogTask implements Runnable {
    public final EChAppActivity context;
    public final EChAppActivity activity;

    /**
     * The first argument is stored as activity and the second as context.
     */
    public ShareInviteDialogTask(EChAppActivity activity, EChAppActivity game) {
        this.activity = activity;
        this.context = game;
    }

    @Override
    public final void run() {
        DraughtsGameLoader gameSession = this.activity.gameSettings;
        Context activityContext = this.context;

        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseGameActivity activity = ShareInviteDialogTask.this.activity;
                // commit writes the flag synchronously, so it is saved before the share chooser
                // opens.
                activity.gameSettings.prefs.edit().putBoolean("IsAppSharedKey", true).commit();
                activity.shareApp();
            }
        };

        ConfirmDialog dialog = new ConfirmDialog(activityContext);
        ((TextView) dialog.findViewById(R.id.header)).setText(R.string.term_notification_header);
        ((TextView) dialog.findViewById(R.id.message)).setText(activityContext.getResources().getString(R.string.term_message_invite_share) + "\n");
        dialog.setButton(R.id.dialogButtonA, R.string.term_button_later, null);
        dialog.setButton(R.id.dialogButtonB, R.string.term_button_share, shareClickListener);

        CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.boxDontShowAgain);
        checkBox.setText(R.string.term_message_dont_show_again);
        // Starts unchecked on every showing, whatever was chosen before.
        checkBox.setChecked(false);
        // The checkbox is only shown for this dialog.
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setOnCheckedChangeListener(new DontShowAgainListener(gameSession));
        BaseDialog.show(activityContext, dialog);
    }
}
