package app.jalsabex;

import android.view.View;
import android.widget.CheckBox;

import app.base.GameHost;
import elmelio.ui.games.BoardGameActivity;

/**
 * Confirms leaving the room dialog. It always joins a public room whatever the checkbox shows,
 * since the checkbox value is read but not used.
 */
public final class ConfirmRoomClickListener implements View.OnClickListener {
   public final BoardGameActivity dialog;
   public final CheckBox checkBox;
   public final OnlineGameDialog dialogHolder;
   public final BaseGame game;

   public ConfirmRoomClickListener(
           BoardGameActivity dialog,
           CheckBox checkBox,
           OnlineGameDialog dialogHolder,
           final BaseGame game
   ) {
      this.dialog = dialog;
      this.checkBox = checkBox;
      this.dialogHolder = dialogHolder;
      this.game = game;
   }

   @Override
   public final void onClick(View v) {
      final boolean value = checkBox.isChecked();
      dialog.getClass();
      dialogHolder.dismiss();
      // Clearing the static reference first lets a later dialog open as the current one.
      OnlineGameDialog.current = null;

      final GameHost game = (GameHost) this.game;

      game.privateRoom = false;
      game.loader.getClass();
      game.joinRoom("", true);
   }
}
