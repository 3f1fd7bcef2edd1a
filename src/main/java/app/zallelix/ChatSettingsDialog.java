/*
 * Builds and shows the chat settings dialog: the stored chat blacklist as removable rows, an add
 * button for the player currently selected in the online controller, and two checkboxes bound to
 * boolean preferences. Rows come from addChatPlayerRow, which ChatPlayerAddClick also calls for
 * names added while the dialog is open. Each row's ChatBlacklistRemoveClick removes its name after
 * confirmation. The checkboxes load their stored values first and only then get change listeners,
 * which write new values back.
 */
package app.zallelix;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ChatSettingsDialog extends BaseDialog
{
	public ChatSettingsDialog(Context context, int layoutID, int backgroundID) {
        super(context, layoutID, backgroundID);
    }

	public static void showChatSettings(Context context, DraughtsGameLoader game, OnlineGame controller)
	{
		ChatSettingsDialog dlg = new ChatSettingsDialog(context, R.layout.chat_settings_dialog, R.drawable.back_toolbar_transparent);

		LinearLayout listPanel = (LinearLayout) dlg.findViewById(R.id.listPanel);

		// Kept only when the blacklist is empty, so the add handler can take the placeholder away
		// before the first row appears.
		TextView emptyLabel = null;

		Set<String> chatBlacklist = game.getChatBlacklist();

		if (chatBlacklist.size() == 0)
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
        	for (String playerName : chatBlacklist)
        	{
                addChatPlayerRow(context, game, listPanel, playerName);
        	}
        }
 
		// The cast requires the controller to also be a GameHost. With no selected player, the
		// name stays null and the add button is disabled below.
		PlayerKey player = ((GameHost)controller).selectedPlayer;

		String playerName = null;

		if (player != null)
			playerName = player.name;

		Button addButton = (Button)dlg.findViewById(R.id.btnAdd);

		// Only a missing or empty name disables the button. There is no check here for a name
		// already on the list; that decision is left to the check that ChatPlayerAddClick runs.
		if (!StringUtils.isNullOrEmpty(playerName))
		{
            addButton.setOnClickListener(new ChatPlayerAddClick(game, playerName, emptyLabel, listPanel, context, dlg));
		}
		else
		{
			addButton.setEnabled(false);
			addButton.setTextColor(0x66481313);
		}

		Button cancelButton = (Button)dlg.findViewById(R.id.btnOK);
		cancelButton.setOnClickListener(new DismissChatDialogClick(dlg));

        final CheckBox chDisableChat = (CheckBox)dlg.findViewById(R.id.chDisableChat);
		// The box means "disable chat", so it shows the inverse of the stored flag. With no stored
		// value, the default of true leaves it unchecked. Setting the state before attaching the
		// listener keeps this initial load from writing the preference back.
		chDisableChat.setChecked(!game.prefs.getBoolean("IsChatEnabledKey", true));
		chDisableChat.setOnCheckedChangeListener(new ChatEnabledChangeListener(game));

        final CheckBox chDontPlayWithPlayers = (CheckBox)dlg.findViewById(R.id.chDontPlayWithPlayers);
		chDontPlayWithPlayers.setChecked(game.prefs.getBoolean("ignorePlayersFromBlackList", false));
		// The box still shows the stored value when disabled; canIgnoreBlacklist only decides
		// whether the user can change it.
		chDontPlayWithPlayers.setEnabled(game.canIgnoreBlacklist());
		chDontPlayWithPlayers.setOnCheckedChangeListener(new IgnoreBlacklistChangeListener(game, chDontPlayWithPlayers));

		dlg.show();
	}

    public static void addChatPlayerRow(Context context, BoardGameActivity game, LinearLayout listPanel, String playerName)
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
        playerButton.setPadding(padding, padding * 4, padding, padding * 4);

        playerButton.setText(playerName);

        playerButton.setOnClickListener(new ChatBlacklistRemoveClick(context, game, playerName, listPanel, line));
        line.addView(playerButton);
    }
}
