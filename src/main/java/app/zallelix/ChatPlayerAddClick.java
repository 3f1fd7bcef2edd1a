/*
 * Handles the add button of the chat settings dialog. It asks FeatureFlags.addToChatBlackList to
 * accept the selected name and updates the visible list only when that call returns true.
 */
package app.zallelix;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import settings.FeatureFlags;
import elmelio.ui.games.BoardGameActivity;

public final class ChatPlayerAddClick implements View.OnClickListener
{
    public final BoardGameActivity game;
    public final String playerName;
    /**
     * Null unless the dialog opened with an empty blacklist.
     */
    public final TextView emptyLabel;
    public final LinearLayout listPanel;
    public final Context context;

    public ChatPlayerAddClick(BoardGameActivity game, String playerName, TextView emptyLabel, LinearLayout listPanel, Context context, ChatSettingsDialog chatSettingsDialog)
    {
        this.game = game;
        this.playerName = playerName;
        this.emptyLabel = emptyLabel;
        this.listPanel = listPanel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A false result leaves both the list and the placeholder untouched.
        if (!FeatureFlags.addToChatBlackList(game, playerName))
            return;

        if (emptyLabel != null)
            listPanel.removeView(emptyLabel);

        // The check has stored the name; a row is added and the button stays enabled.
        ChatSettingsDialog.addChatPlayerRow(context, game, listPanel, playerName);
    }
}
