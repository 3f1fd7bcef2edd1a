/*
 * Builds and shows the new online game menu. If online play is not ready, the game state is reset
 * and nothing is shown; nothing is shown either when the loader disallows online play. Each button
 * gets its own listener holding the dialog and game, and a showing message dialog is hidden first.
 * The static current field records the last menu shown, so a new one replaces it.
 */
package app.jalsabex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import app.checkers.MessageDialog;

import app.checkers.DraughtsGameLoader;
import ui.BaseDialog;

public final class OnlineGameDialog extends BaseDialog {
    /**
     * Last menu shown by showOnlineGameDialog; a later call dismisses it if it is still showing.
     */
    public static OnlineGameDialog current = null;

    public OnlineGameDialog(Context context, int resId, int background) {
        super(context, resId, background);
    }

    /**
     * Only the first space becomes a newline, e.g. "Invite a friend" becomes "Invite" above "a
     * friend"; text without a space is returned unchanged.
     */
    public static String breakAtFirstSpace(String original) {
        String result = original.replaceFirst(" ", "\n");
        return result;
    }

    /**
     * Read each time the menu is built; when false, the invite and invitations buttons get
     * disabled icons and are disabled.
     */
    public static boolean allowAdvanced = true;
    public static void showOnlineGameDialog(final EChAppActivity activity, final DraughtsGameLoader player, final OnlineGame game) {
        if (!game.activity.isOnlineReady()) {
            game.resetState();
            return;
        }

        // Returns with nothing shown and, unlike the readiness check above, without resetting the
        // game state.
        if (player.isOnlineAllowed == false)
            return;

        final OnlineGameDialog dialog = new OnlineGameDialog(activity, R.layout.new_online_game_dialog, R.drawable.message_box);

        final CheckBox chAdvanced = (CheckBox) dialog.findViewById(R.id.chAdvancedOpponent);

        if (!allowAdvanced) {
            Button btnInviteFriend = (Button) dialog.findViewById(R.id.dialogButtonInviteFriend);
            Drawable dInvite = activity.getResources().getDrawable(R.drawable.invite_disabled);

            btnInviteFriend.setCompoundDrawablesWithIntrinsicBounds(null, dInvite, null, null);
            btnInviteFriend.setEnabled(false);

            Button btnInvitations = (Button) dialog.findViewById(R.id.dialogButtonInvitations);
            Drawable dInvitations = activity.getResources().getDrawable(R.drawable.invitations_disabled);
            btnInvitations.setCompoundDrawablesWithIntrinsicBounds(null, dInvitations, null, null);
            btnInvitations.setEnabled(false);
        }

        // Hide it regardless.
        chAdvanced.setVisibility(View.GONE);

        ImageButton btnOnlineSettings = dialog.findViewById(R.id.btnOnlineSettings);
        btnOnlineSettings.setVisibility(View.GONE);

        Button btnCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        btnCancel.setOnClickListener(new DismissDialogListener(dialog));

        Button btnOffline = (Button) dialog.findViewById(R.id.dialogButtonOffline);
        btnOffline.setOnClickListener(new ResetGameListener(dialog, game));

        Button btnAvatar = (Button) dialog.findViewById(R.id.btnAvatar);
        btnAvatar.setOnClickListener(new GameActionListener(game));

        Button btnAchievements = (Button) dialog.findViewById(R.id.btnAchievements);
        btnAchievements.setOnClickListener(new AchievementsClickListener(game));

        Button btnDescription = (Button) dialog.findViewById(R.id.btnDescription);
        btnDescription.setOnClickListener(new OnlineInfoClickListener(game));

        Button btnLeaderboard = (Button) dialog.findViewById(R.id.btnLeaderboard);
        btnLeaderboard.setOnClickListener(new LeaderboardsClickListener(game));

        Button btnInviteFriend = (Button) dialog.findViewById(R.id.dialogButtonInviteFriend);
        // The cast needs the layout text to be a plain String; styled resource text would throw
        // ClassCastException.
        btnInviteFriend.setText(breakAtFirstSpace((String) btnInviteFriend.getText()));
        btnInviteFriend.setOnClickListener(new DismissDialogClickListener(dialog, game));

        Button btnInvitations = (Button) dialog.findViewById(R.id.dialogButtonInvitations);
        btnInvitations.setText(breakAtFirstSpace((String) btnInvitations.getText()));
        btnInvitations.setOnClickListener(new CloseDialogClickListener(dialog, game));

        Button btnMatchOpponent = (Button) dialog.findViewById(R.id.dialogButtonMatchOpponent);
        btnMatchOpponent.setText(breakAtFirstSpace((String) btnMatchOpponent.getText()));
        // The hidden advanced checkbox is still handed to the match listener along with the
        // loader, dialog and game.
        btnMatchOpponent.setOnClickListener(new ConfirmRoomClickListener(player, chAdvanced, dialog, game));

        Button btnChooseOpponent = (Button) dialog.findViewById(R.id.dialogButtonChooseOpponent);
        btnChooseOpponent.setText(breakAtFirstSpace((String) btnChooseOpponent.getText()));

        Button btnPrivateRoom = (Button) dialog.findViewById(R.id.dialogButtonPrivateRoom);
        btnPrivateRoom.setText(breakAtFirstSpace((String) btnPrivateRoom.getText()));
        btnPrivateRoom.setOnClickListener(new PrivateRoomMenuListener(dialog, game));

        Button btnViewHistory = (Button) dialog.findViewById(R.id.dialogButtonViewHistory);
        btnViewHistory.setText(breakAtFirstSpace((String) btnViewHistory.getText()));
        btnViewHistory.setOnClickListener(new ViewHistoryClickListener(dialog, game));

        // Any failure while hiding the message dialog is ignored, so the new menu still opens.
        try {
            Dialog dialogMessage = MessageDialog.current;
            if (dialogMessage != null && dialogMessage.isShowing()) {
                MessageDialog.current.hide();
            }
        } catch (Exception ex) {
        }

        // The previous menu is dismissed before the new one is shown and recorded, so current ends
        // up pointing at the menu just shown.
        try {
            if (current != null && current.isShowing()) {
                current.dismiss();
                current = null;
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }

        BaseDialog.show(activity, dialog);
        current = dialog;
    }
}
