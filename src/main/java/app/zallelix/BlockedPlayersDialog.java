/*
 * Builds and shows the blocked-players dialog from the stored blocked set, with one tappable row
 * per name, or a placeholder label when the set is empty. The add button blocks the player
 * currently selected in the online controller through BlockPlayerClick, which removes the
 * placeholder and appends a row with addBlockedPlayerRow. Each row carries a
 * BlockedPlayerRemoveClick that deletes the name again after confirmation. Rows and listeners
 * share one list panel and one preference key, so the list on screen follows the stored set while
 * the dialog is open.
 */
package app.zallelix;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

import app.base.GameHost;
import app.checkers.DraughtsGameLoader;
import ui.BaseDialog;
import app.jalsabex.OnlineGame;
import app.jalsabex.PlayerKey;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;
import util.DensityUtil;
import common.StringUtils;

public final class BlockedPlayersDialog extends BaseDialog
{
	public BlockedPlayersDialog(Context context, int layoutID, int backgroundID) {
        super(context, layoutID, backgroundID);
    }

	public static void showBlockedPlayers(Context context, DraughtsGameLoader game, OnlineGame controller)
	{
		BlockedPlayersDialog dlg = new BlockedPlayersDialog(context, R.layout.blocked_players_dialog, R.drawable.back_toolbar_transparent);

		LinearLayout listPanel = (LinearLayout) dlg.findViewById(R.id.listPanel);

		// Stays null unless the placeholder is created; BlockPlayerClick checks for null before
		// removing it.
		TextView emptyLabel = null;

		Set<String> blockedPlayers = game.getBlockedPlayers();

		if (blockedPlayers.size() == 0)
		{
			ViewGroup.LayoutParams panelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			emptyLabel = new TextView(context);
			emptyLabel.setLayoutParams(panelLayoutParams);
			emptyLabel.setTextColor(0xFF481313);
			emptyLabel.setBackgroundColor(0x22000000);

			int padding = (int)DensityUtil.dpToPx(3, context);
			emptyLabel.setPadding(padding, padding, padding, padding);
			emptyLabel.setText(R.string.term_message_empty_list);

			listPanel.addView(emptyLabel);
		}
		else
		{
        	// Rows follow the set's own iteration order.
        	for (String playerName : blockedPlayers)
        	{
                addBlockedPlayerRow(context, game, listPanel, playerName);
        	}
        }
 
		Button addButton = (Button)dlg.findViewById(R.id.btnAdd);

		// The controller must also be a GameHost, or this cast throws ClassCastException.
		PlayerKey player = ((GameHost)controller).selectedPlayer;

		if (player == null)
		{
			addButton.setEnabled(false);
			addButton.setTextColor(0x66481313);
		}
		else
		{
			String playerName = player.name;

			// The button is disabled when the selected player is already blocked, so it never
			// offers a duplicate entry.
			if (game.isBlockedPlayer(playerName, false))
			{
				addButton.setEnabled(false);
				addButton.setTextColor(0x66481313);
			}
			else
			{
                addButton.setOnClickListener(new BlockPlayerClick(game, playerName, controller, emptyLabel, listPanel, context, dlg, addButton));
			}
		}
		
		Button cancelButton = (Button)dlg.findViewById(R.id.btnOK);
		cancelButton.setOnClickListener(new DismissDialogClick(dlg));

		dlg.show();
	}

    public static void addBlockedPlayerRow(Context context, BoardGameActivity game, LinearLayout listPanel, String playerName)
    {
        ViewGroup.MarginLayoutParams lineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.setMargins(0, 0, 0, 0);

        LinearLayout line = new LinearLayout(context);
        line.setLayoutParams(lineLayoutParams);
        line.setOrientation(LinearLayout.VERTICAL);

        listPanel.addView(line);

        ViewGroup.MarginLayoutParams playerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playerLayoutParams.setMargins(4, 4, 4, 2);

        Button playerButton = new Button(context);
        playerButton.setLayoutParams(playerLayoutParams);
        playerButton.setTextColor(0xFF481313);
        playerButton.setGravity(Gravity.LEFT);

        playerButton.setBackgroundResource(R.drawable.menu_dialog_button);

        int padding = (int)DensityUtil.dpToPx(3, context);
        // Padding is converted from dp, while the margins above are raw pixels. For example, at
        // density 2, 3dp becomes 6px, which gives 24px above and below the name.
        playerButton.setPadding(padding, padding * 4, padding, padding * 4);

        playerButton.setText(playerName);

        // The remove listener gets the wrapper line, not the button, so confirming removes the
        // whole row from listPanel.
        playerButton.setOnClickListener(new BlockedPlayerRemoveClick(context, game, playerName, listPanel, line));
        line.addView(playerButton);
    }
}
