/*
 * Closes the blocked-players dialog when its OK button, wired in
 * BlockedPlayersDialog.showBlockedPlayers, is tapped.
 */
package app.zallelix;

import android.view.View;

public final class DismissDialogClick implements View.OnClickListener
{
    public final BlockedPlayersDialog dialog;

    public DismissDialogClick(BlockedPlayersDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
