/*
 * On click, hands leaderboard display to the game's showLeaderboards and does nothing else.
 */
package app.jalsabex;

import android.view.View;

public final class LeaderboardsClickListener implements View.OnClickListener {
   public final BaseGame game;

   public LeaderboardsClickListener(BaseGame game) {
      this.game = game;
   }

   @Override
   public final void onClick(View v) {
      game.showLeaderboards();
   }
}
