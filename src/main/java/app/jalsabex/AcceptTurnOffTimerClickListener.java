package app.jalsabex;

import android.view.View;

import app.base.GameHost;
import messages.GameMessage;

/**
 * Accepts the opponent's request to turn off the move timer: stops the timer before sending
 * message type 15, the same pair of steps TurnOffTimerClickListener takes when timerOffProposed
 * is set.
 */
public final class AcceptTurnOffTimerClickListener implements View.OnClickListener {
   public final GameHost game;

   public AcceptTurnOffTimerClickListener(GameHost game) {
      this.game = game;
   }

   @Override
   public final void onClick(View view) {
      // The local timer is paused before the acceptance is sent.
      game.moveTimer.pause();
      final GameMessage message = new GameMessage(15, "");
      game.sendMessage(message);
   }
}
