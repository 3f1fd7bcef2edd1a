/*
 * Runnable posted when the player tries to leave a running online game; it shows a yes/cancel
 * confirmation, and only the yes button acts, by finishing the activity.
 */
package app.jalsabex;

import android.view.View;

import elmelio.echeckers.R;

import gamelist.ConfirmDialog;

public final class LeaveGameTask implements Runnable {
    public final OnlineGameActivity activity;

    public LeaveGameTask(OnlineGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View.OnClickListener positive = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                activity.finish();
            }
        };
        ConfirmDialog.show(this.activity, R.string.term_notification_header, R.string.term_message_want_leave_game, R.string.term_button_yes, R.string.term_button_cancel, positive, null);
    }
}
