/*
 * Dismisses the given online game dialog on click and clears the static OnlineGameDialog.current
 * so it no longer refers to the closed dialog.
 */
package app.jalsabex;

import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
   public final OnlineGameDialog dialog;
   public final BaseGame game;

   public CloseDialogClickListener(OnlineGameDialog dialog, BaseGame game) {
      this.dialog = dialog;
      this.game = game;
   }

   @Override
   public final void onClick(View v) {
      dialog.dismiss();
      OnlineGameDialog.current = null;
   }
}
