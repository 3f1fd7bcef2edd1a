package app.jalsabex;

import android.view.View;

import messages.GameMessage;

/**
 * Turns off the move timer: when the opponent has proposed it, it stops the move timer and sends
 * type 15 (accepted); otherwise it sends the proposal, type 14, and marks it sent.
 */
public final class TurnOffTimerClickListener implements View.OnClickListener {
   public final OnlineGame game;

   public TurnOffTimerClickListener(app.checkers.OnlineGame game) {
      this.game = game;
   }

   @Override
   public final void onClick(View v) {
      // If the opponent proposed first, this click accepts. It pauses the timer and then sends 15.
      if (game.timerOffProposed) {
         game.moveTimer.pause();

         final GameMessage message = new GameMessage(15, "");
         game.sendMessage(message);
      } else {
         // The flag is set before the proposal goes out. timerOffProposed is left unchanged here.
         game.timerOffProposalSent = true;
         final GameMessage message = new GameMessage(14, "");
         game.sendMessage(message);
      }
   }
}
