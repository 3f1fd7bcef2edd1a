/*
 * Click handler that closes the online game dialog and opens the private-room menu in its place.
 * It clears the static current dialog reference, then builds a MenuDialog showing the help button,
 * a title with any saved room code, four room actions and a cancel button. The choices go to a
 * PrivateRoomChoiceListener bound to the same game and dialog. All values come from the
 * OnlineGame's context and loader preferences.
 */
package app.jalsabex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.common.api.internal.PrivateRoomChoiceListener;

import menu.MenuDialog;
import elmelio.ui.games.DialogDismissListener;
import elmelio.echeckers.R;

public final class PrivateRoomMenuListener implements View.OnClickListener {
    public final OnlineGameDialog dialog;
    public final BaseGame game;

    public PrivateRoomMenuListener(OnlineGameDialog dialog, BaseGame game) {
        this.dialog = dialog;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        OnlineGameDialog.current = null;

        // The stored game is cast to OnlineGame, so this handler needs an online game instance.
        OnlineGame game = (OnlineGame) this.game;
        final MenuDialog actionDialog = new MenuDialog(game.context);

        final PrivateRoomHelpClickListener helpListener = new PrivateRoomHelpClickListener(game);
        ImageButton menuHelpButton = (ImageButton) actionDialog.findViewById(R.id.btnMenuHelp);
        menuHelpButton.setOnClickListener(helpListener);
        // The help button is hidden by default.
        menuHelpButton.setVisibility(View.VISIBLE);

        TextView titleView = (TextView) actionDialog.findViewById(R.id.title);
        titleView.setText(R.string.term_button_private_room);

        String roomCode = game.loader.prefs.getString("PrivateRoomKey", "");
        // With no saved PrivateRoomKey the title stays as is. A stored code such as 4821 is
        // appended after a colon.
        titleView.append(roomCode.isEmpty() ? "" : ": " + roomCode);

        actionDialog.addItem(R.string.term_menu_new_private_room, false, false);
        actionDialog.addItem(R.string.term_button_online_invite_friend, false, false);
        actionDialog.addItem(R.string.term_menu_enter_private_room, false, false);
        actionDialog.addItem(R.string.term_button_online_match_opponent, false, false);

        // The choice listener must be set before show so the first selection reaches it.
        actionDialog.listener = new PrivateRoomChoiceListener(game, actionDialog);

        Button dialogButtonCancel = (Button) actionDialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(new DialogDismissListener(actionDialog));

        actionDialog.show();
    }
}
