package app.jalsabex;

import android.view.View;

import app.base.GameHost;
import messages.GameMessage;

/**
 * Stops the move timer before sending message type 15, the same pair of steps ReadyClickListener
 * takes when timerOffProposed is set.
 */
public final class CancelMoveClickListener implements View.OnClickListener {
   public final GameHost game;

   public CancelMoveClickListener(GameHost game) {
      this.game = game;
   }

   @Override
   public final void onClick(View view) {
      game.moveTimer.pause();
      final GameMessage message = new GameMessage(15, "");
      game.sendMessage(message);
   }
}
