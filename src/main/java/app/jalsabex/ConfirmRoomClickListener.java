package app.jalsabex;

import android.view.View;
import android.widget.CheckBox;

import app.base.GameHost;
import elmelio.ui.games.BoardGameActivity;

/**
 * Confirms leaving the room dialog. It always joins a public room whatever the checkbox shows,
 * since the checkbox value is not read.
 */
public final class ConfirmRoomClickListener implements View.OnClickListener {
   public final BoardGameActivity loader;
   public final CheckBox checkBox;
   public final OnlineGameDialog dialogHolder;
   public final BaseGame game;

   public ConfirmRoomClickListener(
           BoardGameActivity loader,
           CheckBox checkBox,
           OnlineGameDialog dialogHolder,
           final BaseGame game
   ) {
      this.loader = loader;
      this.checkBox = checkBox;
      this.dialogHolder = dialogHolder;
      this.game = game;
   }

   @Override
   public final void onClick(View v) {
      dialogHolder.dismiss();
      // Clearing the static reference first lets a later dialog open as the current one.
      OnlineGameDialog.current = null;

      final GameHost game = (GameHost) this.game;

      game.privateRoom = false;
      game.joinRoom("", true);
   }
}
