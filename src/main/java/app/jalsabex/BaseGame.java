package app.jalsabex;

import android.content.Context;

import app.base.MatchState;
import app.checkers.DraughtsGameLoader;
import cloud.CloudGameClient;
import elmelio.echeckers.EChAppActivity;

/**
 * Root of the game object of the main screen: the screen, the settings, the current online
 * match and the player that applies the opponent's moves. The main screen's buttons call the
 * on* actions, which play them out online; the Bluetooth game takes them over while connected.
 */
public abstract class BaseGame extends CloudGameClient {
   public EChAppActivity activity;
   public Context context;
   public DraughtsGameLoader loader;
   /** The current online match; null when none was found. */
   public MatchState session;
   public RemoteMoveHandler remoteHandler;
   /** True until the player signs in for online play. */
   public boolean localGame = true;

   public final boolean isActive() {
      // Active means signed in for online play, the opposite of localGame.
      return !localGame;
   }

   public abstract void startOnlineSetup();

   public abstract void requestRematch();

   public abstract void showLeaderboards();

   public abstract void showSettings();

   public abstract void confirmSurrender();

   public abstract void proposeDraw();

   public abstract void acceptDraw();

   public abstract void onDrawProposed();

   public abstract void resetBoard();

   /**
    * The on* actions only forward to the abstract ones, so a subclass changes them by overriding
    * those.
    */
   public void onNewGame() {
      requestRematch();
   }

   public void onProposeDraw() {
      proposeDraw();
   }

   public void onResign() {
      confirmSurrender();
   }

   public void onDrawAccepted() {
      acceptDraw();
   }

   public void showDrawOffer() {
      onDrawProposed();
   }

   public void endGame() {
      resetBoard();
   }

   /**
    * These hooks do nothing here; subclasses override the ones they need.
    */
   public void onStartConnection() {
   }

   public void uploadLog() {
   }

   public void unlockAchievements() {
   }

   public void submitScores() {
   }

   /** After a finished game: the achievements and scores it may have earned. */
   public void refresh() {
      // Achievements are unlocked before scores are submitted.
      unlockAchievements();
      submitScores();
   }
}
