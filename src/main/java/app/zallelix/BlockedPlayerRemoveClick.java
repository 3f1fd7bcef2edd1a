/*
 * Handles a tap on a row of the blocked-players list by asking for confirmation. Only when the
 * user confirms does it remove that player from the stored blocked set and from the list.
 */
package app.zallelix;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Set;

import gamelist.DialogUtil;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;

public final class BlockedPlayerRemoveClick implements View.OnClickListener
{
    public final BoardGameActivity game;
    public final String playerName;
    public final LinearLayout listPanel;
    /**
     * This is the row's wrapper layout rather than its button, so removing it takes out the whole
     * entry.
     */
    public final LinearLayout row;
    public final Context context;

    public BlockedPlayerRemoveClick(Context context, BoardGameActivity game, String playerName, LinearLayout listPanel, LinearLayout row)
    {
        this.context = context;
        this.game = game;
        this.playerName = playerName;
        this.listPanel = listPanel;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<String> blockedPlayers = game.getBlockedPlayers();
                blockedPlayers.remove(playerName);
                // The set is written back under the same key that BlockPlayerClick uses, so adding
                // and removing both edit one preference entry.
                game.prefs.edit().putStringSet("VisibleBlockedPlayersListKey", blockedPlayers).commit();
                listPanel.removeView(row);
            }
        };
        DialogUtil.showConfirmation(context, R.string.term_button_remove, okListener);
    }
}
