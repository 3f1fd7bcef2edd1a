/*
 * Abstract base for a networked draughts match. It turns the player's actions (moves, draw offers,
 * rematch, surrender) into numbered GameMessage sends through the abstract sendBytes, and it
 * reacts to received moves, draw proposals, censorship reports and timeouts. Paired flags record
 * which side made an offer: drawOffered and the ...ProposalSent fields mean this player offered,
 * and the ...Proposed fields mean the opponent did. resetState clears all six flags and pauses the
 * move timer whenever the board is reset. Results go through recordResult, which updates Elo,
 * coins, counts and history for online play, or per-level scores otherwise. Several methods cast
 * this to GameHost, so concrete instances must be GameHosts.
 */
package app.jalsabex;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.internal.games_v2.zzaq;
import com.google.android.gms.internal.games_v2.zzbw;
import com.google.android.gms.internal.games_v2.zzdq;
import com.google.android.gms.internal.games_v2.zzfk;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.Set;

import app.async.callbacks.GameStats;
import app.base.BaseActivity;
import app.base.GameConfig;
import app.base.GameHost;
import app.checkers.AppServices;
import app.checkers.CheckersGame;
import app.checkers.DraughtsGameLoader;
import app.util.App;
import app.util.DateHolder;
import app.util.ObjectCallback;
import app.util.RemoteQueryObserver;
import app.util.TimeSpan;
import settings.FeatureFlags;
import gamelist.ActivityHelper;
import gamelist.ConfirmDialog;
import menu.MenuDialog;
import messages.GameMessage;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.ColorChooseListener;
import elmelio.ui.games.NewGameDialog;
import app.chess.PlayerState;
import elmelio.ui.games.SavedGameInfo;
import app.game.Color2;
import game.PlayerProfile;
import scores.PlayerScore;
import playgames.LeaderboardsFailureListener;
import playgames.LeaderboardsSuccessListener;
import playgames.SnapshotCompleteListener;
import playgames.SnapshotContinuation;
import playgames.SnapshotFailureListener;
import settings.ColorStore;
import signin.SignInChoiceListener;
import ui.BaseDialog;
import ui.SoundPlayer;
import common.StringUtils;

public abstract class OnlineGame extends BaseGame {
   /**
    * When true, sendMessage sends through this object cast to GameHost, which throws
    * ClassCastException if it is not one.
    */
   public static boolean debugMode;
   // Set while the main screen builds its game object.
   public static boolean initializing;
   public DateHolder chatLog;
   public SavedGameInfo savedGame;
   public PlayerProfile opponentStats;
   /**
    * Its queryExecutor must be a Handler and its liveDataHolder a DelayedRunnable, because
    * sendMove casts them to those types to reschedule the delayed task.
    */
   public RemoteQueryObserver timeoutHandler;
   public CheckersGame board;
   public boolean rematchProposalSent;
   public boolean drawOffered;
   /**
    * A raw list that clearMoves empties while holding the list's own monitor.
    */
   public ArrayList pendingMoves;
   public AvatarBuffer avatarBuffer;
   /**
    * Paused by resetState and onGameEnd. After each move sent or received, remaining is refilled
    * from limit.
    */
   public GameTimerController moveTimer;
   /**
    * Set when this player proposes turning the timer off; its counterpart timerOffProposed marks a
    * proposal from the opponent.
    */
   public boolean timerOffProposalSent;
   public boolean drawProposed;
   public boolean timerOffProposed;
   public boolean rematchProposed;

   /**
    * Alternates the color on each call and stores it in ColorStore.lastColor; only the first call,
    * made when nothing is stored, is random. For example, with WHITE stored it returns BLACK and
    * stores BLACK, so the next call returns WHITE.
    */
   public static Color2 pickRandomColor() {
      if (ColorStore.lastColor == null) {
         if (new Random().nextBoolean()) {
            ColorStore.lastColor = Color2.WHITE;
         } else {
            ColorStore.lastColor = Color2.BLACK;
         }
      }
      return ColorStore.lastColor = ColorStore.lastColor.opposite();
   }

   /**
    * Serializes the message with toBytes and passes the bytes to sendBytes; the two branches
    * differ only in the GameHost cast.
    */
   public void sendMessage(final GameMessage message) {
      if (debugMode) {
         final byte[] bytes = message.toBytes();
         final GameHost game = (GameHost) this;
         game.sendBytes(bytes);
      } else {
         this.sendBytes(message.toBytes());
      }
   }

   /**
    * Sends the local profile as message code 6. Anonymous accounts serialize it with both flags
    * false. Other accounts include images, and the second flag is true only when logged in.
    */
   public final void sendGameInfo() {
      final boolean isAnonymous = activity.config.accountType == GameConfig.AccountType.Anonymous;
      final boolean isEnabled = !isAnonymous && loader.isLoggedIn();
      final boolean imagesEnabled = !isAnonymous;

      final String playerInfo = loader.getPlayerProfile().serialize(imagesEnabled, isEnabled);

      // Message type prefix followed by the serialized player info.
      final byte[] bytes = (androidx.activity.result.MessageCodes.codeOf(6) + playerInfo).getBytes();
      sendBytes(bytes);
   }

   /**
    * result is the coin change; this class passes -1 for surrender, -2 for a timeout loss or
    * forced leave, 0 for a draw and 1 for a timeout win. draw is checked before won. Exceptions
    * are printed and swallowed, so a failure partway through keeps the updates already made.
    */
   public final void recordResult(int result, boolean draw, boolean won) {
      try {
         final DraughtsGameLoader loader = this.loader;

         // App.active selects online scoring (startMatch sets it); otherwise only the per-level
         // score table changes.
         if (App.active) {
            long time = loader.prefs.getLong("AdClickTimeKey", 0);
            // No result is stored if an ad click was recorded in the last 10000 ms, but onGameEnd
            // and onGameStart still run afterwards.
            if ((((Date) DateHolder.now().value).getTime() - time) > 10000) {
               String oppID = "";
               final GameHost host = (GameHost) this;
               if (host.opponent != null && host.opponent.id != null) {
                  oppID = host.opponent.id;
               }
               final PlayerProfile info = loader.getPlayerProfile();

               // The Elo to rate against starts at a fixed 1287, is replaced by the saved game's
               // PlayerELO, and last by the opponent's Elo, which also sets penalty.
               float eloToBeat = 1287;
               boolean penalty = false;

               if (savedGame != null) {
                  eloToBeat = savedGame.PlayerELO;
               }

               if (opponentStats != null) {
                  eloToBeat = opponentStats.elo;
                  penalty = true;
               }

               // Score given to updateElo: 1 for a win, 0.5 for a draw, 0 for a loss.
               if (draw) {
                  info.updateElo(eloToBeat, 0.5f, penalty);
               } else if (won) {
                  info.updateElo(eloToBeat, 1, penalty);
               } else {
                  info.updateElo(eloToBeat, 0, penalty);
               }

               // The saved game entry receives the coin and Elo deltas, the end time and a win
               // point of 1, 0 or -1. It is added to history and then cleared so it is stored only
               // once.
               if (savedGame != null) {
                  savedGame.addedCoins = result;
                  savedGame.addedELO = info.delta;
                  savedGame.EndTime = ((Date) DateHolder.now().value).getTime();

                  savedGame.addedScores = 0;

                  if (draw) {
                     savedGame.addedWinPoints = 0;
                  } else if (won) {
                     savedGame.addedWinPoints = 1;
                  } else {
                     savedGame.addedWinPoints = -1;
                  }

                  savedGame.savedGame = board.toSavedGame();
                  loader.getGameHistory().add(savedGame);
                  savedGame = null;
               }

               if (draw) {
                  info.draws++;
               } else if (won) {
                  info.wins++;
               } else {
                  info.losses++;
               }

               // Coins change by result, for example -2 after a timeout loss. Progress and history
               // are saved before the snapshot upload, which runs without overwrite.
               info.coins += result;
               loader.saveProgress();
               loader.saveHistory();

               uploadSnapshot(loader, false);
            }
            onGameEnd();


            onGameStart();
         } else {
            // A result above 1 counts as a bonus in the level score.
            boolean bonus = false;
            if (result > 1)
               bonus = true;

            final GameStats gameStats = loader.getStats();

            // The level key counts from the lowest level: level 3 with minLevel 1 gives key 3.
            int currentLevel = loader.getLevel() - loader.minLevel + 1;
            // A missing level entry is created and stored, so later results accumulate on the same
            // PlayerScore.
            PlayerScore score = (PlayerScore) ((Hashtable) gameStats.scores).get(currentLevel);
            if (score == null) {
               score = new PlayerScore(currentLevel);
               ((Hashtable) gameStats.scores).put(currentLevel, score);
            }

            final PlayerProfile playerInfo = loader.getPlayerProfile();
            // This branch has no Elo change, so delta is zeroed; the elapsed time is recorded as
            // zero.
            playerInfo.delta = 0;
            playerInfo.coins += result;

            if (draw) {
               score.addResult(PlayerScore.Result.Draw, new TimeSpan(0L), bonus);
            } else if (won) {
               score.addResult(PlayerScore.Result.Win, new TimeSpan(0L), bonus);
            } else {
               score.addResult(PlayerScore.Result.Lost, new TimeSpan(0L), bonus);
            }
         }
      } catch (Exception exc) {
         exc.printStackTrace();
      }
   }

   /**
    * On yes, sends type 7, records a -1 coin loss only when hasMinimumMoves is true, and resets
    * the board. Cancel has no listener, so it does nothing.
    */
   public void confirmSurrender() {
      ConfirmDialog.show(activity, R.string.term_menu_surrender, R.string.term_message_are_you_sure,
              R.string.term_button_yes, R.string.term_button_cancel, new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                    final GameMessage message = new GameMessage(7, "");
                    sendMessage(message);
                    if (board.hasMinimumMoves()) {
                       recordResult(-1, false, false);
                    }
                    resetBoard();
                 }
              }, null);
   }

   /**
    * Delivers raw bytes to the opponent; every message this class sends ends up here.
    */
   public abstract void sendBytes(byte[] bytes);

   public abstract void sendText(String text);

   /**
    * Only Google Games accounts upload. Snapshot-MyInfo is opened with create set and 3 as the
    * last argument. The result then goes to SnapshotContinuation with the holder, the loader and
    * overwrite. Other account types do nothing.
    */
   public final void uploadSnapshot(BoardGameActivity loader, boolean overwrite) {
      final BaseActivity activity = this.activity;
      if (activity.config.accountType == GameConfig.AccountType.GoogleGames) {
         com.google.firebase.storage.s_2 holder = new com.google.firebase.storage.s_2();
         ActivityHelper.showWaitDialog(activity);

         zzbw.zzb();
         zzaq api = zzaq.zza(zzbw.zzc());
         zzfk snapshots = new zzfk(api);
         snapshots.open("Snapshot-MyInfo",
                 true,
                 3)
                 .addOnFailureListener(new SnapshotFailureListener())
                 .continueWith(new SnapshotContinuation(holder, loader, overwrite))
                 .addOnCompleteListener(new SnapshotCompleteListener());
      }
   }

   public abstract void onConnectionLost();

   /**
    * The login step; it needs a config with auth. It either signs in directly, offers a choice of
    * sign-in type, or reports that there is no connection. The main screen runs it at start when
    * the player had signed in (AutologinKey).
    */
   public final void login() {
      final BaseGame game = OnlineGame.this;
      GameConfig config = game.activity.config;

      // Without a config or auth only a toast appears. AutologinKey is written before the online
      // check, so it stays set even when there is no connection.
      if (config != null && config.auth != null) {
         AppServices.putBooleanPref(game.loader.prefs, "AutologinKey", true);
         if (game.loader.isOnline()) {
            EChAppActivity activity = game.activity;
            // A signed-in account with no user record first gets signIn(null, null); signIn(true)
            // runs in both cases.
            if (activity.isSignedIn()) {
               if (activity.getSignedInUser() == null) {
                  activity.config.signIn(null, null);
               }
               activity.config.signIn(true);
            } else {
               // Not signed in: three sign-in choices are offered, and SignInChoiceListener
               // receives the chosen item.
               final MenuDialog loginTypeDialog = new MenuDialog(activity);
               loginTypeDialog.addTextItem(activity.getString(R.string.term_button_signin_play_games), true);
               loginTypeDialog.addTextItem(activity.getString(R.string.term_button_signin_google), true);
               loginTypeDialog.addTextItem(activity.getString(R.string.term_button_signin_guest), true);

               final SignInChoiceListener callback = new SignInChoiceListener(activity, loginTypeDialog);
               loginTypeDialog.display(callback);
            }
         } else {
            final EChAppActivity owner = game.activity;
            BaseDialog.showMessage(owner, R.string.term_error_header,
                    R.string.term_message_check_connection, R.string.term_button_ok);
         }
      } else {
         Toast.makeText(game.activity, "Online is not setup properly.", Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Signs out and leaves any current game with forced surrender, then prepares online mode and
    * opens the new-game dialog. Choosing a color sets the side and starts the board. The other
    * callbacks run login and onConnectionLost.
    */
   @Override
   public final void startOnlineSetup() {
      final ObjectCallback loginCallback = new ObjectCallback() {
         @Override
         public void accept2(Object result) {
            login();
         }
      };

      signOutPlayer();
      activity.prepareOnline();

      NewGameDialog.show(activity, loader, true, new ColorChooseListener() {
         @Override
         public void onColorChosen(Color2 color) {
            final OnlineGame game = OnlineGame.this;
            game.loader.setPlaysWhite(color == Color2.WHITE);
            try {
               game.board.startGame(true);
            } catch (Exception exc) {
               exc.printStackTrace();
            }
         }
      }, null, loginCallback, new ObjectCallback() {
         @Override
         public void accept2(Object object) {
            onConnectionLost();
         }
      });
   }

   /**
    * Does nothing once a proposal has been sent. If the opponent already proposed, startGame
    * begins the match. Otherwise, and only while active, it marks the proposal as sent and sends
    * type 10.
    */
   @Override
   public void requestRematch() {
      if (!rematchProposalSent) {
         if (rematchProposed) {
            startGame();
         } else {
            if (isActive()) {
               rematchProposalSent = true;
               final GameMessage message = new GameMessage(10, "");
               sendMessage(message);
            }
         }
      }
   }

   /**
    * Ignored while this player's own offer is pending. Confirming drops any opponent proposal,
    * marks drawOffered and sends type 8.
    */
   public void proposeDraw() {
      if (!drawOffered) {
         ConfirmDialog.show(activity, R.string.term_menu_propose_draw,
                 R.string.term_message_are_you_sure, R.string.term_button_yes, R.string.term_button_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       if (drawProposed)
                          drawProposed = false;

                       drawOffered = true;
                       final GameMessage message = new GameMessage(8, "");
                       sendMessage(message);
                    }
                 }, null);
      }
   }

   public void onGameStart() {

   }

   public void onGameEnd() {
      // The move timer stops with the game; a recorded online result may earn achievements and
      // scores.
      moveTimer.pause();
      refresh();
   }

   /**
    * Delegates to remoteHandler; without one, the escape flag is cleared and an error toast and
    * log entry appear. In both cases the move timer is refilled to its limit and restarted if it
    * was running.
    */
   public final void handleMove(final GameMessage message) {
      if (remoteHandler != null)
         remoteHandler.handleMove(message);
      else {
         loader.setEscapeFlag(false);
         Toast.makeText(activity, "Received move is not handled. It may be related with problems on the server.", Toast.LENGTH_LONG).show();
         Log.e("ONLINE", "Received move is not handled. It may be related with problems on the server.");
      }
      final GameTimerController queue = this.moveTimer;
      queue.remaining = queue.limit;
      if (queue.running) {
         queue.start();
      }
   }

   /**
    * A repeat proposal is ignored while one is pending, and this player's own pending offer is
    * cancelled. Accept calls acceptDraw. Reject has no listener, so drawProposed stays set until
    * resetState or proposeDraw clears it.
    */
   public final void onDrawProposed() {
      if (drawProposed) {
         return;
      }
      if (drawOffered) {
         drawOffered = false;
      }
      drawProposed = true;
      ConfirmDialog.show(activity, R.string.term_notification_header, R.string.term_message_opponent_proposes_draw,
              R.string.term_button_accept, R.string.term_button_reject, new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                    acceptDraw();
                 }
              }, null);
   }

   /**
    * Maps codes 1 to 5 to the words sent in a type 19 message, and handleCensorship compares
    * against the same words. Any other code throws NullPointerException.
    */
   public final void reportReason(int reason) {
      String text;
      switch (reason) {
         case 1:
            text = "Avatar";
            break;
         case 2:
            text = "Chat";
            break;
         case 3:
            text = "Block";
            break;
         case 4:
            text = "Cheating";
            break;
         case 5:
            text = "Other";
            break;
         default:
            throw null;
      }
      sendMessage(new GameMessage(19, text));
   }

   /**
    * Google Games accounts get the leaderboards list; every other account type gets a prompt to
    * sign in with Play Games.
    */
   @Override
   public final void showLeaderboards() {
      EChAppActivity activity = this.activity;
      if (activity.config.accountType == GameConfig.AccountType.GoogleGames) {
         zzbw.zzb();
         zzdq leaderboards = new zzdq(zzaq.zza(zzbw.zzc()));
         final Task intent = leaderboards.getAllLeaderboardsIntent();
         intent.addOnSuccessListener(new LeaderboardsSuccessListener(activity))
                 .addOnFailureListener(new LeaderboardsFailureListener());
      } else {
         BaseDialog.showText(activity,
                 loader.context.getString(R.string.term_notification_header),
                 loader.context.getString(R.string.term_message_signin_with_play_games),
                 loader.context.getString(R.string.term_button_ok));
      }
   }

   /**
    * Builds the personal info dialog and shows the VIP badge for VIP players. Reset and restore
    * are wired for every account; the online info button is shown and wired only for non-anonymous
    * accounts.
    */
   @Override
   public final void showSettings() {
      final DraughtsGameLoader loader = this.loader;
      final PlayerProfile player = loader.getPlayerProfile();
      final PersonalInfoDialog dialog = PersonalInfoDialog.createPersonalInfoDialog(true, this, loader, player, this.activity.getSignedInUser(), null);

      final ImageButton visualBadge = (ImageButton) dialog.findViewById(R.id.btnVip);
      if (player.isVip) {
         visualBadge.setVisibility(View.VISIBLE);
      }

      final Button restoreButton = (Button) dialog.findViewById(R.id.dialogButtonRestore);
      final Button resetButton = (Button) dialog.findViewById(R.id.dialogButtonReset);
      resetButton.setOnClickListener(new ResetStatsClickListener(dialog, loader, this));
      restoreButton.setOnClickListener(new LoadOnlineInfoClickListener(dialog, loader, this));

      if (activity.config.accountType != GameConfig.AccountType.Anonymous) {
         final ImageButton infoButton = (ImageButton) dialog.findViewById(R.id.btnOnlineInfoSettings);
         infoButton.setVisibility(View.VISIBLE);
         infoButton.setOnClickListener(
                 new PersonalInfoClickListener(loader, player, restoreButton, resetButton,
                         OnlineGame.this, dialog));

      }
      dialog.show();
   }

   /**
    * Records a 0-coin draw only when enough moves were made, resets the board, then sends type 9
    * to the opponent.
    */
   public void acceptDraw() {
      if (board.hasMinimumMoves()) {
         recordResult(0, true, false);
      }

      resetBoard();
      final GameMessage message = new GameMessage(9, "");
      sendMessage(message);
   }

   /**
    * Runs only while active. It picks the alternating color, starts the match locally and clears
    * queued moves. It then sends, in this order, type 4 with this player's color name, type 12,
    * and the player info.
    */
   public final void startGame() {
      if (isActive()) {

         final Color2 playerColor = pickRandomColor();
         startMatch(playerColor);
         clearMoves();

         final GameMessage message = new GameMessage(4, (playerColor == Color2.WHITE) ?
                 "WHITE" : "BLACK");
         sendMessage(message);

         final GameMessage readyMessage = new GameMessage(12, "");
         sendMessage(readyMessage);

         sendGameInfo();
      }
   }

   /**
    * If the opponent's name is blocked, reports code 3 (Block), leaves without surrender and joins
    * another room. That is the stored private room ID without dashes when in a private room,
    * otherwise a public room. Returns true only in that case.
    */
   public final boolean checkBlacklist() {
      if (isActive()) {
         final GameHost game = ((GameHost) this);
         if (game.opponent != null) {
            if (loader.isBlocked(game.opponent.name, true)) {
               this.reportReason(3);
               ActivityHelper.hideWaitDialog();
               this.leaveGame(false);
               Toast.makeText(activity, "The player was eliminated by BLACK list.", Toast.LENGTH_SHORT).show();
               if (game.privateRoom) {
                  game.privateRoom = true;
                  String privateRoomID = game.loader.prefs.getString("PrivateRoomKey", "");
                  if (privateRoomID != null)
                     privateRoomID = privateRoomID.replaceAll("-", "");
                  game.joinRoom(privateRoomID, false);
               } else {
                  game.privateRoom = false;
                  game.joinRoom("", true);
               }
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Sets App.active, which recordResult uses to pick online scoring, and clears offline play
    * before starting the board; exceptions are printed.
    */
   public final void startMatch(Color2 color) {
      try {
         ActivityHelper.hideWaitDialog();
         loader.setPlaysWhite(color == Color2.WHITE);
         App.active = true;
         PlayerState.offlinePlay = false;
         board.startGame(true);
      } catch (Exception exc) {
         exc.printStackTrace();
      }
   }

   /**
    * Clears autologin and leaves with forced surrender, so a game past the minimum move count is
    * recorded as a -2 loss. It then calls f on the auth object when signed in and auth is not
    * null.
    */
   public final void signOutPlayer() {
      AppServices.putBooleanPref(loader.prefs, "AutologinKey", false);
      this.leaveGame(true);
      if (activity.isSignedIn()) {
         final BaseActivity activity = this.activity;
         final FirebaseAuth auth = activity.config.auth;
         if (auth != null) {
            auth.f();
         }
      }
   }

   /**
    * While active, disposes the game state, records a -2 loss if forced and enough moves were
    * played, resets the board, and clears the session, avatar buffer, room ID and online state.
    * When not active it only hides the wait dialog.
    */
   public final void leaveGame(boolean forceSurrender) {
      if (isActive()) {
         final GameHost game = (GameHost) this;
         game.gameState.dispose();

         if (forceSurrender && board.hasMinimumMoves()) {
            recordResult(-2, false, false);
         }
         resetBoard();
         session = null;
         avatarBuffer.reset();
         loader.setRoomId("");
         loader.resetOnline();
      } else {
         ActivityHelper.hideWaitDialog();
      }
   }

   public final void clearMoves() {
      synchronized (pendingMoves) {
         pendingMoves.clear();
      }
   }

   /**
    * Counts Avatar and Chat reports in preferences, and the avatar count feeds the limit in
    * initOnlineGame. Block adds the current opponent's name to the stored blocked set.
    */
   public final void handleCensorship(GameMessage message) {
      final String reason = (String) message.body;
      final DraughtsGameLoader loader = this.loader;
      if (!StringUtils.isEmpty(reason)) {
         if (reason.equals("Avatar")) {
            int counter = loader.prefs.getInt("IsAvatarCensoredKey", 0);
            loader.prefs.edit().putInt("IsAvatarCensoredKey", counter + 1).commit();
            counter = loader.prefs.getInt("IsAvatarCensoredKey", 0);
         }

         if (reason.equals("Chat")) {
            int counter = loader.prefs.getInt("IsChatCensoredKey", 0);
            loader.prefs.edit().putInt("IsChatCensoredKey", counter + 1).commit();
         }

         if (reason.equals("Block")) {
            final String blocked = ((GameHost) this).opponent.name;
            final Set<String> playerList = loader.getBlockedPlayers();
            playerList.add(blocked);
            loader.prefs.edit().putStringSet("VisibleBlockedPlayersListKey", playerList).commit();
         }
      }
   }

   /**
    * Copies the signed-in user's name, id and any avatar URL into the profile and uploads a
    * snapshot first. It shows the online dialog unless the activity is finishing.
    */
   public void initOnlineGame() {
      localGame = false;

      final GameHost game = (GameHost) this;
      final app.jalsabex.PlayerInfo onlineInfo = game.activity.getSignedInUser();
      final PlayerProfile player = game.loader.getPlayerProfile();
      player.adClicks = game.loader.prefs.getInt("AdClickCountKey", 0);
      game.uploadSnapshot(game.loader, false);
      player.playerName = onlineInfo.name;
      player.id = onlineInfo.id;
      if (!StringUtils.isEmpty(onlineInfo.avatarUrl)) {
         player.avatar = onlineInfo.avatarUrl;
      }

      // Avatars are allowed only when upload is enabled for this player id, the player is logged
      // in and there have been at most 2 avatar reports; a third report disables them.
      player.avatarAllowed = game.loader.prefs.getBoolean("IsAvatarUploadKey" + player.id, false) &&
              game.loader.isLoggedIn() && game.loader.prefs.getInt("IsAvatarCensoredKey", 0) <= 2;

      game.playerKey = new PlayerKey(player.id, player.playerName);

      if (!activity.isFinishing()) {
         OnlineGameDialog.showOnlineGameDialog(this.activity, loader, this);
      }
   }

   /**
    * Zeroes the countdown and ends the board game, then pauses the timer and clears the offer
    * flags through resetState.
    */
   public final void resetBoard() {
      board.updateCountdown(0);
      board.endGame();
      resetState();
   }

   /**
    * Decides the outcome when time runs out. If the game started and the game's current player
    * equals board.getCurrentPlayer(), a game past the minimum moves is a -2 loss. Otherwise, past
    * the minimum moves, move true gives a +1 win and move false returns 4000 at once, with no
    * reset or dialog. Without enough moves either way, only a plain timeout message appears. Every
    * path that resets the board returns 0.
    */
   public final int handleTimeout(final boolean move) {
      final BaseActivity activity = this.activity;

      boolean isGameStarted = false;
      boolean isTurnEnded = false;
      if (board.currentGame != null) {
         isGameStarted = board.isGameStarted();

         if (board.currentGame.currentPlayer == board.getCurrentPlayer()) {
            isTurnEnded = true;
         }
      }

      int messageInt = 0;
      if (isGameStarted && isTurnEnded) {
         if (board.hasMinimumMoves()) {
            final SoundPlayer player = board.soundPlayer;
            player.play(player.load(R.raw.sound_lost));
            recordResult(-2, false, false);

            messageInt = R.string.term_message_timeout_you_lost;
         } else {
            messageInt = R.string.term_message_timeout;
         }
      } else {
         if (board.hasMinimumMoves()) {
            if (move) {
               final SoundPlayer player = board.soundPlayer;
               player.play(player.load(R.raw.sound_win2));
               recordResult(1, false, true);

               messageInt = R.string.term_message_timeout_you_won;
            } else {
               return 4000;
            }
         } else {
            messageInt = R.string.term_message_timeout;
         }
      }
      this.resetBoard();
      BaseDialog.showMessage(activity, R.string.term_message_header_game_over, messageInt, R.string.term_button_ok);
      return 0;
   }

   /**
    * moveTimer can be null here, so it is checked. opponentStats is cleared, so the next
    * recordResult falls back to the saved or default Elo.
    */
   public final void resetState() {
      if (moveTimer != null) {
         moveTimer.pause();
      }
      loader.setEscapeFlag(false);

      opponentStats = null;

      drawOffered = false;
      timerOffProposalSent = false;
      rematchProposalSent = false;
      drawProposed = false;
      timerOffProposed = false;
      rematchProposed = false;
   }

   /**
    * Sends the move as type 3. With offlineChat on and no connection, any pending DelayedRunnable
    * is removed and posted again 4000 ms out, so only the latest move starts the delay.
    */
   public final void sendMove(String message) {
      final GameMessage gameMessage = new GameMessage(3, message);
      sendMessage(gameMessage);
      if (FeatureFlags.offlineChat && !loader.isOnline()) {
         final RemoteQueryObserver observer = this.timeoutHandler;
         final Handler handler = (Handler) observer.queryExecutor;
         final DelayedRunnable runnable = (DelayedRunnable) observer.liveDataHolder;
         handler.removeCallbacks(runnable);
         handler.postDelayed(runnable, 4000L);
      }
      // Sending a move also counts as activity and resets the move timer.
      final GameTimerController queue = this.moveTimer;
      queue.remaining = queue.limit;
      if (queue.running) {
         queue.start();
      }
      // Sets the escape flag once the minimum move count is reached, but only while EscapeGameKey
      // is still false.
      if (!loader.prefs.getBoolean("EscapeGameKey", false) && board.hasMinimumMoves()) {
         loader.setEscapeFlag(true);
      }
   }

   // Posted with a delay after a chat message while not online.
   public static final class DelayedRunnable implements Runnable {
      public final app.checkers.OnlineGame onlineGame;

      public DelayedRunnable(app.checkers.OnlineGame onlineGame) {
         this.onlineGame = onlineGame;
      }

      @Override
      public final void run() {
         this.onlineGame.onChatTimeout();
      }
   }
}
