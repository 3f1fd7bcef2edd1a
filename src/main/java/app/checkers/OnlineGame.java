/*
 * Online match handling on top of BluetoothGame: sets up the MatchState, treats a timeout or a
 * dropped connection as a lost game, sends avatars in chunks, and keeps achievements and
 * leaderboards in step with the player record. That record is loader's PlayerProfile, which
 * resetStats, unlockAchievements and submitScores all read or write.
 */
package app.checkers;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.base.AvatarStorage;
import app.base.BytesToStringListener;
import app.base.SilentFailureListener;
import app.base.LogWriter;
import app.bluetooth.BluetoothGame;
import app.base.MatchState;
import game.PlayerProfile;
import app.util.App;
import common.StringUtils;
import ui.BaseDialog;

import elmelio.echeckers.R;
import elmelio.ui.games.AvatarImages;

public final class OnlineGame extends BluetoothGame {
   /** The main screen's 4 s connection check. */
   public core.PeriodicTimer gameTimer;

   /** The queue where players wait for a public match; a private room adds "-" and its code. */
   public OnlineGame() {
      gameState = new MatchState();
      // gameState and this object refer to each other; onConnectionLost later disposes gameState.
      gameState.game = this;
      gameState.playerId = "endgameV3";
   }

   /** A move sent while offline got no answer in time: the connection counts as lost. */
   public final void onChatTimeout() {
      onConnectionLost();
   }

   /** Starts the online record afresh: no games played and the starting rating. */
   public final void resetStats() {
      PlayerProfile profile = loader.getPlayerProfile();
      profile.wins = 0;
      profile.draws = 0;
      profile.losses = 0;
      // elo is copied from a new PlayerProfile's default, and saveProgress persists the zeroed
      // record.
      profile.elo = new PlayerProfile().elo;
      profile.delta = 0;
      loader.saveProgress();
   }

   /**
    * Sends the new avatar to the opponent of the current match, when avatars may be shown: JPEG
    * chunks, each framed by the avatar type code and its index; index 127 marks the last.
    */
   public final void onAvatarChanged() {
      if (session == null || AvatarImages.customAvatar == null || !loader.getPlayerProfile().avatarAllowed) {
         return;
      }
      ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
      AvatarImages.customAvatar.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
      byte[] data = jpeg.toByteArray();
      // Example: 9000 bytes go out as frames of 4002, 4002 and 1002 bytes with indices 0, 1 and
      // 127; each frame is its chunk plus two header bytes.
      for (int start = 0, index = 0; start < data.length; start += 4000, index++) {
         int end = Math.min(start + 4000, data.length);
         byte[] frame = new byte[end - start + 2];
         frame[0] = (byte) androidx.activity.result.MessageCodes.codeOf(16);
         frame[1] = (byte) (end == data.length ? 127 : index);
         System.arraycopy(data, start, frame, 2, end - start);
         sendBytes(frame);
      }
   }

   public final synchronized void onConnectionLost() {
      // Counts as a loss only with the board's minimum moves played, in online mode, while loader
      // reports offline. The lost sound plays and result -2 is recorded. The session and avatar
      // buffer are dropped, and the match state is disposed and reset before the message shows.
      if (board.hasMinimumMoves()) {
         if (App.onlineMode && !this.loader.isOnline()) {
            board.soundPlayer.play(board.soundPlayer.load(R.raw.sound_lost));
            recordResult(-2, false, false);
            this.session = null;
            this.avatarBuffer.reset();
            this.gameState.dispose();
            this.resetState();
            BaseDialog.showMessage(this.activity, R.string.term_message_connection_failed, R.string.term_message_you_lost, R.string.term_button_ok);
         }

      }
   }

   @Override
   public final void uploadLog() {
      // After the base upload, the sign-in log file is fetched from storage and handed to a
      // LogWriter. This happens only when KeySignInEmailLogged is unset and the profile has an
      // email, and any exception is swallowed.
      super.uploadLog();

      DraughtsGameLoader loader = this.loader;
      try {
         PlayerProfile playerInfo = loader.getPlayerProfile();

         AvatarStorage storage = new AvatarStorage();
         if (!loader.prefs.getBoolean("KeySignInEmailLogged", false) && !StringUtils.isEmpty(playerInfo.email)) {
            LogWriter writer = new LogWriter(playerInfo, loader, storage);
            storage.storageRef.b("logs/sign-in-v2.txt").a(256000L)
                    .addOnSuccessListener(new BytesToStringListener(writer))
                    .addOnFailureListener(new SilentFailureListener());
         }
      }
      catch (Exception exc) {
      }
   }

   @Override
   public final void unlockAchievements() {
      // Thresholds are strict: more than 10 games, more than 20 wins, then more than 50 and more
      // than 200 games for the ratio tiers.
      if (loader.getPlayerProfile().gameCount() > 10)
         activity.unlockAchievement(activity.getString(R.string.achievement_beginner));

      if (loader.getPlayerProfile().wins > 20)
         activity.unlockAchievement(activity.getString(R.string.achievement_advanced_player));

      if (loader.getPlayerProfile().gameCount() > 50)
         activity.unlockAchievement(activity.getString(R.string.achievement_experienced_player));

      // Example: 30 wins and 12 losses give 2.5, enough for the 50-game tier at 2 but not the
      // 200-game tier at 3. Zero wins give 0, and wins with zero losses give float infinity, which
      // passes both tiers.
      if (loader.getPlayerProfile().gameCount() > 50) {
         PlayerProfile info = loader.getPlayerProfile();
         float winsToLosesRatio = (info.wins == 0) ?
            0f : (float)info.wins / (float)info.losses;

         if (winsToLosesRatio >= 2)
            activity.unlockAchievement(activity.getString(R.string.achievement_strong_player));
      }

      if (loader.getPlayerProfile().gameCount() > 200) {
         PlayerProfile info = loader.getPlayerProfile();
         float winsToLosesRatio = (info.wins == 0) ?
                  0f : (float)info.wins / (float)info.losses;

         if (winsToLosesRatio >= 3)
            activity.unlockAchievement(activity.getString(R.string.achievement_profesional_player));
      }
   }

   @Override
   public final void submitScores() {
      PlayerProfile profile = loader.getPlayerProfile();

      // Each leaderboard gets a score only when its value is positive. The elo board also needs
      // more than 10 wins and uses elo truncated to int, so 1523.9 becomes 1523.
      if ((int)profile.elo > 0 && profile.wins > 10) {
         String eloLeaderbord = activity.getString(R.string.leaderboard_elo_rating);
         activity.submitScore(eloLeaderbord, (int)profile.elo);
      }

      if (profile.score() > 0L) {
         activity.submitScore(activity.getString(R.string.leaderboard_score), profile.score());
      }

      if (loader.prefs.getInt("AdClickCountKey", 0) > 0) {
         activity.submitScore(activity.getString(R.string.leaderboard_sponsors), loader.prefs.getInt("AdClickCountKey", 0));
      }

      if (profile.wins > 0) {
         activity.submitScore(activity.getString(R.string.leaderboard_wins), profile.wins);
      }

      if (profile.gameCount() > 0) {
         activity.submitScore(activity.getString(R.string.leaderboard_games), profile.gameCount());
      }
   }
}
