/*
 * Closes the online games history dialog when its cancel button, wired in
 * OnlineGamesHistoryDialog.showOnlineGamesHistory, is tapped.
 */
package app.zallelix;

import android.view.View;

public final class DismissHistoryDialogClick implements View.OnClickListener
{
    public final OnlineGamesHistoryDialog dialog;

    public DismissHistoryDialogClick(OnlineGamesHistoryDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
