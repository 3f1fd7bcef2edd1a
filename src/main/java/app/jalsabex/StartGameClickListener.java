/*
 * On click, starts a new match through the game's startGame; the listener itself keeps no state.
 */
package app.jalsabex;

import android.view.View;

import app.base.GameHost;

public final class StartGameClickListener implements View.OnClickListener {
   public final GameHost game;

   public StartGameClickListener(GameHost game) {
      this.game = game;
   }

   @Override
   public final void onClick(View view) {
      game.startGame();
   }
}
