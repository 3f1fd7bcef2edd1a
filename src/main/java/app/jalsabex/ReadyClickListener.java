package app.jalsabex;

import android.view.View;

import messages.GameMessage;

/**
 * Handles the player's reply to a pending offer: it stops the move timer and sends type 15 when
 * resignPending is set, otherwise it marks the draw accepted and sends type 14.
 */
public final class ReadyClickListener implements View.OnClickListener {
   public final OnlineGame game;

   public ReadyClickListener(app.checkers.OnlineGame game) {
      this.game = game;
   }

   @Override
   public final void onClick(View v) {
      if (game.resignPending) {
         game.moveTimer.pause();

         final GameMessage message = new GameMessage(15, "");
         game.sendMessage(message);
      } else {
         game.drawAccepted = true;
         final GameMessage message = new GameMessage(14, "");
         game.sendMessage(message);
      }
   }
}
