package app.jalsabex;

import android.content.Intent;
import android.view.View;

/**
 * Opens the image picker for a new avatar; OnlineGameActivity receives the image under request
 * code 10003.
 */
public final class AvatarPickClickListener implements View.OnClickListener {
   public final OnlineGame game;
   public final PersonalInfoDialog dialog;

   public AvatarPickClickListener(OnlineGame game, PersonalInfoDialog dialog) {
      this.game = game;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      // The request code must match the one the activity's result handler checks.
      game.activity.startActivityForResult(intent, 10003);
      // The dialog closes as soon as the picker opens, not when an image comes back.
      dialog.dismiss();
   }
}
