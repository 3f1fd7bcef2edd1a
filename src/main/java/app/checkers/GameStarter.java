/*
 * Applies a chosen side to a SavedBoardGame and loads it into the owning CheckersGame.
 * IsSinglePlayer comes from the current preference, and BeginWhites changes only when the
 * constructor flag allows it. A failed load shows an error dialog with a cancel button.
 */
package app.checkers;

import app.game.Color2;
import ui.BaseDialog;

import elmelio.echeckers.R;
import elmelio.ui.games.SavedBoardGame;

public final class GameStarter {
   public final CheckersGame owner;
   public final SavedBoardGame game;
   public final boolean beginWhitesFlag;

   public GameStarter(CheckersGame owner, SavedBoardGame game, boolean beginWhitesFlag) {
      this.owner = owner;
      this.game = game;
      this.beginWhitesFlag = beginWhitesFlag;
   }

   public final void loadGameAs(Color2 color, boolean beginWhites) {
      this.game.MyColorIsWhite = color == Color2.WHITE;
      this.game.IsSinglePlayer = this.owner.settings.prefs.getBoolean("IsSinglePlayer", true);
      if (this.beginWhitesFlag) {
         this.game.BeginWhites = beginWhites;
      }

      try {
         this.owner.loadGame(this.game);
      } catch (Exception e) {
         BaseDialog.showMessage(this.owner.secondaryActivity, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_cancel);
      }

   }
}
