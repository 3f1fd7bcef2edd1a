/*
 * Closes the chat settings dialog when its OK button, wired in
 * ChatSettingsDialog.showChatSettings, is tapped.
 */
package app.zallelix;

import android.view.View;

public final class DismissChatDialogClick implements View.OnClickListener
{
    public final ChatSettingsDialog dialog;

    public DismissChatDialogClick(ChatSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
