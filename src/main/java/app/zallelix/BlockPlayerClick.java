/*
 * Handles the add button of the blocked-players dialog. It appends the selected player's name to
 * the stored blocked set, notifies the online controller, and mirrors the change in the open list.
 * Every view it touches is captured when BlockedPlayersDialog.showBlockedPlayers builds the
 * dialog, so it acts on that dialog's own list panel and button.
 */
package app.zallelix;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

import app.jalsabex.OnlineGame;
import elmelio.ui.games.BoardGameActivity;

public final class BlockPlayerClick implements View.OnClickListener
{
    public final BoardGameActivity game;
    public final String playerName;
    public final OnlineGame controller;
    /**
     * Placeholder label that exists only when the dialog opened with an empty list; otherwise it
     * is null.
     */
    public final TextView emptyLabel;
    public final LinearLayout listPanel;
    public final Context context;
    public final Button addButton;

    public BlockPlayerClick(BoardGameActivity game, String playerName, OnlineGame controller, TextView emptyLabel, LinearLayout listPanel, Context context, BlockedPlayersDialog blockedPlayersDialog, Button addButton)
    {
        this.game = game;
        this.playerName = playerName;
        this.controller = controller;
        this.emptyLabel = emptyLabel;
        this.listPanel = listPanel;
        this.context = context;
        this.addButton = addButton;
    }

    @Override
    public void onClick(View v) {
        Set<String> blockedPlayers = game.getBlockedPlayers();
        blockedPlayers.add(playerName);
        // commit writes the set back synchronously, so the stored set already holds the name
        // before the controller calls below run.
        game.prefs.edit().putStringSet("VisibleBlockedPlayersListKey", blockedPlayers).commit();

        controller.reportReason(3);
        controller.sendText("Block");

        if (emptyLabel != null)
            listPanel.removeView(emptyLabel);

        BlockedPlayersDialog.addBlockedPlayerRow(context, game, listPanel, playerName);

        // Disabling after one use stops the same name from being added twice from this dialog. The
        // 0x66 alpha fades the same dark red that enabled text uses at 0xFF.
        addButton.setEnabled(false);
        addButton.setTextColor(0x66481313);
    }
}
