/*
 * Holds the state of one game screen: the running session, its clock, both players, the activities
 * and the sound player, with helpers that read that state. endGame stops a session by detaching
 * its listeners. The query methods work out whose turn it is, whether a game is running, which
 * player is remote and whether the review prompt is due. Several helpers treat a missing session
 * or player as no game.
 */
package app.jalsabex;

import android.os.Handler;
import android.widget.TextView;

import app.async.callbacks.ReviewPromptRunnable;
import app.board.BoardView;
import app.checkers.OnlineGame;
import app.checkers.DraughtsGameLoader;
import app.chess.CheckersBoard;
import app.chess.Move;
import app.chess.PlayerState;
import app.chess.ThreadRunner;
import app.chess.GameSession;
import app.util.App;
import ui.SoundPlayer;
import app.game.GameStatus;
import app.game.Position;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;

public abstract class GameScreenBase {

	public GameSession currentGame;
	public BoardView gameClock;
	public CheckersBoard ruleSet;
	public PlayerState primaryPlayer;
	public PlayerState secondaryPlayer;
	public EChAppActivity activity;
	public EChAppActivity secondaryActivity;
	public OnlineGame scheduler;
	public TextView countdownView;
	public EChAppActivity currentActivity;
	public DraughtsGameLoader settings;
	public SoundPlayer soundPlayer;
	public boolean isActive;
	public boolean adsEnabled;

	public final void endGame() {
		if(this.scheduler != null)
			this.scheduler.resetState();

		if(this.currentGame != null) {
			// gameClock has no null check here, so it must be set whenever currentGame is.
			this.gameClock.cancelAnimation();
			this.currentGame.status = GameStatus.Ended;
			// Clearing the listeners stops the ended session from calling back into the screen.
			this.currentGame.gameOverListener = null;
			this.currentGame.moveListener = null;
			this.currentGame.passListener = null;
		}

		if(this.activity != null)
			this.activity.updateButtonVisibility();
	}

	// Shows the last 15 seconds; red with a tick sound when the current player changed
	public final void updateCountdown(int seconds) {
		// Zero and anything above 15 clear the text; for example 16 shows nothing and 15 shows
		// "15".
		if (seconds != 0 && seconds <= 15) {
			// getCurrentPlayer returns null unless both players are set, so both must exist while
			// the countdown runs.
			PlayerState player = this.getCurrentPlayer();
			if (player.changed) {
				this.countdownView.setTextColor(-65536);
				SoundPlayer sound = this.soundPlayer;
				sound.play(3.0f, sound.load(R.raw.sound_tick));
			} else {
				// Otherwise the text gets a different fixed color and no sound plays.
				this.countdownView.setTextColor(-16711936);
			}

			this.countdownView.setText(String.valueOf(seconds));
		} else {
			this.countdownView.setText("");
		}
	}

	public final PlayerState getCurrentPlayer() {
		PlayerState player = this.primaryPlayer;
		// Only with both players set: when the first is a ThreadRunner or RemoteMoveHandler the
		// second is returned, otherwise the first.
		if(player != null && this.secondaryPlayer != null)
			return player instanceof ThreadRunner || player instanceof RemoteMoveHandler
					? this.secondaryPlayer : player;

		return null;
	}

	public final RemoteMoveHandler getRemotePlayer() {
		PlayerState player = this.primaryPlayer;
		if(player != null && this.secondaryPlayer != null) {
			// The first player is checked before the second; the result is null if neither is a
			// RemoteMoveHandler.
			if(player instanceof RemoteMoveHandler)
				return (RemoteMoveHandler)player;

			return this.secondaryPlayer instanceof RemoteMoveHandler ? (RemoteMoveHandler)this.secondaryPlayer : null;
		}

		return null;
	}

	public final boolean hasMinimumMoves() {
		GameSession g = this.currentGame;
		// More than 5 means at least six recorded moves.
		return g != null
				&& g.status == GameStatus.Started
				&& g.history != null
				&& g.history.moves.size() > 5;
	}

	public final boolean isGameFinished() {
		// Also true when there is no session at all.
		return !isGameStarted();
	}

	public final boolean isGameStarted() {
		GameSession game = this.currentGame;
		return game != null && game.status == GameStatus.Started;
	}

	// Returns the only available move starting at the given position, or null if there is none or more than one
	public final Move findSingleMatch(Position from) {
		Move result = null;

		for(Move m : this.currentGame.legalMoves) {
			// A second move from the same position ends the search at once with null.
			if(result != null && m.from.matches(from))
				return null;

			if(m.from.matches(from))
				result = m;
		}

		return result;
	}

	public final boolean hasPremiumAccess() {
		// True when any one of the three flags is set.
		if(!this.adsEnabled && !App.fullVersion && !BoardGameActivity.premiumUnlocked)
			return false;

		return true;
	}

	public final boolean showReviewDialogIfNeeded() {

		EChAppActivity current = this.currentActivity;
		App appSettings = this.settings;
		if(appSettings.getPlaysCount() > 3 && appSettings.reviewEnabled() && appSettings.getFlag("showAdvancedReviewDialog3")) {
			// The flag is cleared before posting, so the prompt is scheduled once; it also needs
			// more than 3 plays and reviews enabled.
			appSettings.setFlag("showAdvancedReviewDialog3", false);

			// The Handler binds to the calling thread's looper, so the prompt runs on that thread
			// 100 ms later.
			new Handler().postDelayed(new ReviewPromptRunnable(current, appSettings, 2), 100L);

			return true;
		}

		return false;
	}
}
