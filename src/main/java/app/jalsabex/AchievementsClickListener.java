/*
 * Opens the Play Games achievements screen when the account type is Google Games. The achievements
 * intent task gets a DownloadSuccessListener with code 1 for success and an
 * AchievementsFailureListener for failure. Any other account type instead gets a dialog asking the
 * player to sign in with Play Games, with the header, message and button texts read from the
 * loader's context resources.
 */
package app.jalsabex;

import android.view.View;

import com.google.android.gms.internal.games_v2.zzaq;
import com.google.android.gms.internal.games_v2.zzbw;
import com.google.android.gms.internal.games_v2.zzcj;

import app.base.BaseActivity;
import app.base.DownloadSuccessListener;
import app.base.GameConfig;
import elmelio.echeckers.R;
import playgames.AchievementsFailureListener;
import ui.BaseDialog;

public final class AchievementsClickListener implements View.OnClickListener {
   public final BaseGame game;

   public AchievementsClickListener(BaseGame game) {
      this.game = game;
   }

   @Override
   public final void onClick(View v) {
      final BaseActivity activity = game.activity;
      if (activity.config.accountType == GameConfig.AccountType.GoogleGames) {
         zzbw.zzb();
         zzaq api = zzaq.zza(zzbw.zzc());
         final zzcj c = new zzcj(api);
         c.getAchievementsIntent().addOnSuccessListener(new DownloadSuccessListener(activity, 1))
                 .addOnFailureListener(new AchievementsFailureListener());
      } else {
         BaseDialog.showText(activity,
                 game.loader.context.getString(R.string.term_notification_header),
                 game.loader.context.getString(R.string.term_message_signin_with_play_games),
                 game.loader.context.getString(R.string.term_button_ok));
      }
   }
}
