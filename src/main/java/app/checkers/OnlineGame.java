package app.checkers;

import app.base.AvatarStorage;
import app.base.LogFailureListener;
import app.base.LogSuccessListener;
import app.base.LogWriter;
import app.bluetooth.BluetoothGame;
import app.draughts.PlayerInfo;
import app.settings.BaseSettings;
import app.text.Strings;
import app.ui.BaseDialog;

import elmelio.echeckers.R;

public final class OnlineGame extends BluetoothGame {

   /**
    * In an online game, a lost connection counts as a loss: a sound plays, the game finishes with
    * code -2 and state resets before the dialog appears.
    */
   public final synchronized void onConnectionLost() {
      if (host.isReady()) {
         if (BaseSettings.onlineGame && !this.loader.isConnected()) {
            host.soundPlayer.play(host.soundPlayer.load(R.raw.sound_lost));
            finishGame(-2, false, false);
            this.connection = null;
            this.game.clear();
            this.closeConnection();
            this.resetState();
            BaseDialog.showError(this.hostActivity, R.string.term_message_connection_failed, R.string.term_message_you_lost, R.string.term_button_ok);
         }

      }
   }

   @Override
   public final void uploadLog() {
      super.uploadLog();

      DraughtsGameLoader loader = this.loader;
      try {
         PlayerInfo playerInfo = loader.loadPlayerInfo();

         AvatarStorage storage = new AvatarStorage();
         if (!loader.prefs.getBoolean("KeySignInEmailLogged", false) && !Strings.isEmpty(playerInfo.email)) {
            LogWriter writer = new LogWriter(playerInfo, loader, storage);
            // The stored file is fetched with a 256000 byte limit before the writer appends to it.
            storage.reference.b("logs/sign-in-v2.txt").a(256000L)
                    .addOnSuccessListener(new LogSuccessListener(writer))
                    .addOnFailureListener(new LogFailureListener());
         }
      }
      catch (Exception exc) {
      }
   }

   @Override
   public final void unlockAchievements() {
      if (loader.loadPlayerInfo().gameCount() > 10)
         hostActivity.unlockAchievement(hostActivity.getString(R.string.achievement_beginner));

      if (loader.loadPlayerInfo().wins > 20)
         hostActivity.unlockAchievement(hostActivity.getString(R.string.achievement_advanced_player));

      if (loader.loadPlayerInfo().gameCount() > 50)
         hostActivity.unlockAchievement(hostActivity.getString(R.string.achievement_experienced_player));

      if (loader.loadPlayerInfo().gameCount() > 50) {
         PlayerInfo info = loader.loadPlayerInfo();
         float winsToLosesRatio = (info.losses == 0
                 || info.wins == 0) ?
            0f : (float)info.wins / (float)info.losses;

         if (winsToLosesRatio >= 2)
            hostActivity.unlockAchievement(hostActivity.getString(R.string.achievement_strong_player));
      }

      if (loader.loadPlayerInfo().gameCount() > 200) {
         PlayerInfo info = loader.loadPlayerInfo();
         float winsToLosesRatio = (info.losses == 0
                 || info.wins == 0) ?
                  0f : (float)info.wins / (float)info.losses;

         if (winsToLosesRatio >= 3)
            hostActivity.unlockAchievement(hostActivity.getString(R.string.achievement_profesional_player));
      }
   }

   @Override
   public final void submitScores() {
      PlayerInfo profile = loader.loadPlayerInfo();

      if ((int)profile.elo > 0 && profile.wins > 10) {
         String eloLeaderbord = hostActivity.getString(R.string.leaderboard_elo_rating);
         hostActivity.reportScore(eloLeaderbord, (int)profile.elo);
      }

      if (profile.score() > 0L) {
         hostActivity.reportScore(hostActivity.getString(R.string.leaderboard_score), profile.score());
      }

      if (loader.prefs.getInt("AdClickCountKey", 0) > 0) {
         hostActivity.reportScore(hostActivity.getString(R.string.leaderboard_sponsors), loader.prefs.getInt("AdClickCountKey", 0));
      }

      if (profile.wins > 0) {
         hostActivity.reportScore(hostActivity.getString(R.string.leaderboard_wins), profile.wins);
      }

      if (profile.gameCount() > 0) {
         hostActivity.reportScore(hostActivity.getString(R.string.leaderboard_games), profile.gameCount());
      }
   }
}
