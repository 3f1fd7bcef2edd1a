/*
 * Handles a tap on a chat blacklist row. After the user confirms, it drops that name from the
 * stored chat blacklist and removes the row from the dialog's list.
 */
package app.zallelix;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Set;

import gamelist.DialogUtil;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;

public final class ChatBlacklistRemoveClick implements View.OnClickListener
{
    public final BoardGameActivity game;
    public final String playerName;
    public final LinearLayout listPanel;
    public final LinearLayout row;
    public final Context context;

    public ChatBlacklistRemoveClick(Context context, BoardGameActivity game, String playerName, LinearLayout listPanel, LinearLayout row)
    {
        this.context = context;
        this.game = game;
        this.playerName = playerName;
        this.listPanel = listPanel;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // The removal runs only inside this OK listener, which is passed to the confirmation
        // dialog.
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<String> blacklist = game.getChatBlacklist();
                blacklist.remove(playerName);
                // The set is written back under the chat blacklist key, so this edits only the
                // chat blacklist and leaves the blocked-players set untouched.
                game.prefs.edit().putStringSet("ChatBlackListKey", blacklist).commit();
                listPanel.removeView(row);
            }
        };
        DialogUtil.showConfirmation(context, R.string.term_button_remove, okListener);
    }
}
