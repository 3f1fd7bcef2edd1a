/*
 * Wraps one received move in a Runnable so it can run later on whichever thread executes it; run
 * passes it to game.handleMove.
 */
package app.jalsabex;

import app.base.GameHost;
import messages.GameMessage;

public final class MoveReceivedRunnable implements Runnable {
   public final GameHost game;
   public final GameMessage move;

   public MoveReceivedRunnable(GameHost game, GameMessage move) {
      this.game = game;
      this.move = move;
   }

   @Override
   public final void run() {
      game.handleMove(move);
   }
}
