/*
 * Runs a checkers game between two PlayerState objects on a CheckersBoard. moveRules finds and
 * applies moves, history records each move with a board code, and CheckersGame listeners hear
 * about moves, undos, passes and the end of the game. start must run first, because it creates
 * history and the legalMoves list that the other methods read. makeMove applies one step at a
 * time: while moveRules returns more moves, the same side keeps moving; a null list ends the turn,
 * switches sides, rebuilds the moves and checks for a result. The undo methods rebuild earlier
 * positions through moveRules and history.
 */
package app.chess;

import android.view.View;
import app.async.callbacks.LoginCallbackAdapter;
import app.async.callbacks.DispatchRunnable;
import app.async.tasks.ViewTask;
import app.checkers.CheckersGame;
import app.checkers.SkinManager;
import app.game.Color2;
import app.game.Game;
import app.game.GameResult;
import app.game.GameStatus;
import app.game.Position;
import app.jalsabex.EloTitleUpdater;
import app.jalsabex.GameDialogFactory;
import app.puzzle.solver.BoardAdapter;
import app.util.App;
import app.util.DateHolder;
import app.util.SerializationUtils;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.ui.games.DialogView;

public class GameSession extends Game
{
	// Fields
	public CheckersGame gameOverListener;
	public CheckersGame moveListener;
	public CheckersGame undoListener;
	public CheckersGame drawListener;
	public CheckersGame passListener;
	public BoardAdapter moveRules;
	public CheckersBoard board;
	public app.chess.Game history;
	/**
	 * Holds the moves open to the side to move. After a step in makeMove it holds the follow-up
	 * moves of the same turn, and null there means the turn is over.
	 */
	public List<Move> legalMoves;
	
	// Constructor
	public GameSession(CheckersBoard board, PlayerState playerOne, PlayerState playerTwo, boolean forceJumps)
	{
		this.board = board;
		this.playerOne = playerOne;
		this.playerTwo = playerTwo;
		moveRules = new BoardAdapter(board, forceJumps);
		playerOne.session = this;
		playerTwo.session = this;
	}
	
	// Methods
	/**
	 * A side may end its turn early only in the middle of a capture run that jumps do not force
	 * it to go on with.
	 */
	@Override
	public final boolean canPass(Color2 color)
	{
		return status == GameStatus.Started && turn == color && canUndo() && !moveRules.forceJumps;
	}
	
	public final boolean isColorToMove(Color2 color)
	{
		// Returns the canPass result, so it is false for a side at the start of its turn.
		return canPass(color);
	}
	
	public final boolean passTurn(Color2 color)
	{
		return pass(color);
	}
	
	public final void start(Color2 start, boolean playerOneFirst)
	{
		// playerOneFirst decides who moves first: when set, playerOne takes the first turn; it takes the
		// colour given in start.
		if (playerOneFirst)
			currentPlayer = playerOne;
		else
			currentPlayer = playerTwo;
		
		DateHolder.now();
		
		// playerOne always takes the start colour, whatever playerOneFirst is. For example, start
		// WHITE with playerOneFirst false makes playerTwo BLACK and lets it move first.
		playerOne.color = start;
		playerTwo.color = start.opposite();
		turn = currentPlayer.color;
		status = GameStatus.Started;
		// history must exist before any game-over check. captureState(true) then stores the side
		// that is now to move.
		history = new app.chess.Game(board.toCode());
		refreshLegalMoves();
		captureState(true);
		currentPlayer.markChanged();
	}
	
	public final void switchTurn()
	{
		turn = turn.opposite();
		// turn and currentPlayer flip together; a currentPlayer that is neither player becomes
		// playerOne.
		if (currentPlayer == playerOne)
			currentPlayer = playerTwo;
		else
			currentPlayer = playerOne;
	}
	
	public final boolean pass(Color2 color)
	{
		if (!canPass(color))
			return false;
		
		// This runs before switchTurn, so with sameSide false the snapshot already names the side
		// about to move.
		captureState(false);
		switchTurn();
		refreshLegalMoves();
		
		CheckersGame screen = passListener;
		if (screen != null)
		{
			PlayerState opponent;
			
			if (currentPlayer == playerOne)
				opponent = playerTwo;
			else if (currentPlayer == playerTwo)
				opponent = playerOne;
			else
				opponent = null;
			
			// After the switch, opponent is the side that just passed. With adsEnabled set, the
			// selection is cleared only when that side is the ThreadRunner player or the screen's
			// current player. Without adsEnabled it is always cleared.
			if (screen.adsEnabled)
			{
				ThreadRunner computer = null;
				
				if (screen.primaryPlayer != null && screen.secondaryPlayer != null)
				{
					if (screen.primaryPlayer instanceof ThreadRunner)
						computer = (ThreadRunner) screen.primaryPlayer;
					else if (screen.secondaryPlayer instanceof ThreadRunner)
						computer = (ThreadRunner) screen.secondaryPlayer;
				}
				
				if (opponent == computer || opponent == screen.getCurrentPlayer())
				{
					screen.selectedCell = null;
					screen.gameClock.postInvalidate();
				}
			}
			else
			{
				screen.selectedCell = null;
				screen.gameClock.postInvalidate();
			}
		}
		
		if (checkGameOver() != GameStatus.Ended)
			currentPlayer.markChanged();
		
		return true;
	}
	
	public final GameStatus checkGameOver()
	{
		GameResult res;
		
		// A side with no legal moves loses: Black to move with none gives WhitesWin.
		if (legalMoves.size() == 0 && turn == Color2.BLACK)
			res = GameResult.WhitesWin;
		else if (legalMoves.size() == 0 && turn == Color2.WHITE)
			res = GameResult.BlacksWin;
		else
		{
			// Count how often the current position has occurred.
			int repetitions = 0;
			
			if (history.moves.size() != 0)
			{
				Move last = history.moves.get(history.moves.size() - 1);
				String position = history.positions.get(history.positions.size() - 1);
				// The key joins the colour symbol of the last move to the last position code. With
				// no moves yet, the count stays 0.
				Integer count = history.positionCounts.table.get(last.color.symbol() + position);
				
				if (count != null)
					repetitions = count;
			}
			
			// fullMoves only counts down in makeMove while it is above 0. So the -1 the
			// constructors set never reaches 0, while a countdown of 2 reaches 0 after two move
			// steps and the game is drawn.
			moveRules.board.halfMove = repetitions;
			
			// A run-out draw countdown is a draw as well.
			if (repetitions >= 3 || moveRules.board.fullMoves == 0)
				res = GameResult.Draw;
			else
				res = GameResult.Undefined;
		}
		
		// Undefined leaves status unchanged; only a win or a draw ends the game and reaches
		// gameOverListener.
		if (res != GameResult.Draw
				&& res != GameResult.BlacksWin
				&& res != GameResult.WhitesWin)
			return status;
		
		status = GameStatus.Ended;
		
		CheckersGame screen = gameOverListener;
		if (screen != null)
		{
			switch (res)
			{
				case WhitesWin:
					// delta is set to 0 first, so the title updater is queued only if the rating
					// step leaves delta nonzero; with rating off, delta stays 0.
					screen.settings.getPlayerProfile().delta = 0.0F;
					// playerWon is true only when the screen's current player holds white and
					// adsEnabled is set; a white winner without adsEnabled gets false.
					screen.playerWon = screen.getCurrentPlayer().color == Color2.WHITE && screen.adsEnabled;
					if (App.ratingEnabled || screen.ratedGame)
						screen.scheduler.recordResult(0, false, screen.playerWon);
					
					float whiteDelta = screen.settings.getPlayerProfile().delta;
					if (whiteDelta != 0.0F)
						DialogView.pendingUpdate = new EloTitleUpdater(whiteDelta);
					
					// Play game over sound.
					if (screen.adsEnabled)
					{
						if (screen.playerWon)
							screen.soundPlayer.play(screen.soundPlayer.load(R.raw.sound_win2));
						else
							screen.soundPlayer.play(screen.soundPlayer.load(R.raw.sound_lost));
					}
					
					// showReviewDialogIfNeeded is only called for a win; the result dialog is
					// posted unless that call returns true.
					if (!screen.playerWon || !screen.showReviewDialogIfNeeded())
					{
						// Skin 1 shows the white pieces in red.
						if (SkinManager.getInstance(screen.settings.context).preferences.getInt("ChosenSkin", 1) == 1)
							screen.gameClock.post(GameDialogFactory.createGameDialog(
									screen.secondaryActivity,
									screen.scheduler,
									screen.settings,
									R.string.term_message_red_won,
									!screen.playerWon,
									new LoginCallbackAdapter(SerializationUtils.getInstance())));
						else
							screen.gameClock.post(GameDialogFactory.createGameDialog(
									screen.secondaryActivity,
									screen.scheduler,
									screen.settings,
									R.string.term_message_white_won,
									!screen.playerWon,
									new LoginCallbackAdapter(SerializationUtils.getInstance())));
					}
					break;
				case BlacksWin:
					screen.settings.getPlayerProfile().delta = 0.0F;
					screen.playerWon = screen.getCurrentPlayer().color == Color2.BLACK && screen.adsEnabled;
					if (App.ratingEnabled || screen.ratedGame)
						screen.scheduler.recordResult(0, false, screen.playerWon);
					
					float blackDelta = screen.settings.getPlayerProfile().delta;
					if (blackDelta != 0.0F)
						DialogView.pendingUpdate = new EloTitleUpdater(blackDelta);
					
					// Play game over sound.
					if (screen.adsEnabled)
					{
						if (screen.playerWon)
							screen.soundPlayer.play(screen.soundPlayer.load(R.raw.sound_win2));
						else
							screen.soundPlayer.play(screen.soundPlayer.load(R.raw.sound_lost));
					}
					
					if (!screen.playerWon || !screen.showReviewDialogIfNeeded())
						screen.gameClock.post(GameDialogFactory.createGameDialog(
								screen.secondaryActivity,
								screen.scheduler,
								screen.settings,
								R.string.term_message_black_won,
								!screen.playerWon,
								new LoginCallbackAdapter(SerializationUtils.getInstance())));
					break;
				case Draw:
					screen.settings.getPlayerProfile().delta = 0.0F;
					if (App.ratingEnabled || screen.ratedGame)
						screen.scheduler.recordResult(0, true, false);
					
					float drawDelta = screen.settings.getPlayerProfile().delta;
					if (drawDelta != 0.0F)
						DialogView.pendingUpdate = new EloTitleUpdater(drawDelta);
					
					// Unlike a win, the draw sound plays whether or not adsEnabled is set.
					screen.soundPlayer.play(screen.soundPlayer.load(R.raw.sound_draw));
					
					if (screen.ruleSet.halfMove == 3)
						screen.gameClock.post(GameDialogFactory.createGameDialog(
								screen.secondaryActivity,
								screen.scheduler,
								screen.settings,
								R.string.term_message_draw_position_repeated,
								false,
								new LoginCallbackAdapter(SerializationUtils.getInstance())));
					else
						screen.gameClock.post(GameDialogFactory.createGameDialog(
								screen.secondaryActivity,
								screen.scheduler,
								screen.settings,
								R.string.term_message_draw,
								false,
								new LoginCallbackAdapter(SerializationUtils.getInstance())));
					break;
				default:
					break;
			}
			
			EChAppActivity host = screen.activity;
			if (host != null)
				host.updateButtonVisibility();
			
			if (screen.scheduler != null)
				screen.scheduler.refresh();
			
			screen.settings.onGameEnded();
		}
		
		return status;
	}

	public final boolean isLegalSquare(Position p)
	{
		// No square counts while the game is not Started; otherwise the result is true when any
		// legal move starts at p.
		if (status != GameStatus.Started)
			return false;
		
		Iterator<Move> it = legalMoves.iterator();
		while (it.hasNext())
		{
			Move m = it.next();
			
			if (m.from.matches(p))
				return true;
		}
		
		return false;
	}
	
	public final void makeMove(Position from, Position to)
	{
		// position is the same object as board, and the draw notice below reads and resets its
		// fields.
		Board position = board;
		
		if (status != GameStatus.Started)
			return;

		// Find the move passed to make sure it's valid.
		Move toMake = moveRules.findMove(legalMoves, from, to);
		// A from/to pair that is not among legalMoves is ignored and nothing changes.
		if (toMake == null)
			return;
		else
		{
			legalMoves = moveRules.filterMoves(toMake, true);
			
			// Decrement the full moves count.
			Board br = moveRules.board;
			// Every step counts, so a two-jump capture run lowers fullMoves by 2.
			if (br.fullMoves > 0)
				br.fullMoves--;
		}
		
		// Update variations and history.
		updateVariations(false);
		history.addMove(toMake, position.toCode());
		// While the run goes on, true stores the same side. At the end of a turn, turn has not
		// switched yet, so false stores the next side.
		captureState(legalMoves != null);
		
		// The turn is over, switch sides.
		if (legalMoves == null)
		{
			switchTurn();
			
			// Refresh moves.
			refreshLegalMoves();
			
			// The listener runs after the new moves are built, so it sees the next side's legal
			// moves.
			if (moveListener != null)
				moveListener.onMoveMade(toMake);
			
			if (checkGameOver() == GameStatus.Ended)
				return;
			
			// Notify about an approaching draw.
			if (position.whiteTurn || position.halfMove == 2)
			{
				// whiteTurn is cleared, so the estimate is shown once for each time the flag is
				// set.
				position.whiteTurn = false;
				CheckersGame screen = drawListener;
				if (screen != null)
				{
					int countdown = position.fullMoves;
					
					if (position.halfMove == 2)
					{
						View view = screen.gameClock;
						if (view != null)
							view.post(new ViewTask(view, 3));
					}
					else
					{
						View view = screen.gameClock;
						// Integer halving: a fullMoves of 9 puts 4 in place of {0}.
						int movesLeft = countdown / 2;
						String text = screen.settings.context.getString(R.string.term_toast_draw_estimate).replace("{0}", movesLeft + "");
						
						if (view != null && text != null)
							view.post(new DispatchRunnable(view, text, 6));
					}
				}
			}
			
			currentPlayer.markChanged();
		}
		else // The turn is continued.
		{
			if (moveListener != null)
				moveListener.onMoveMade(toMake);
			
			currentPlayer.markChanged();
		}
	}
	
	public final void undoFullMove() throws Exception
	{
		// Undo needs at least two moves.
		if (history.moves.size() <= 1)
			return;

		playerOne.enabled = true;
		playerTwo.enabled = true;

		List<Move> moves;

		// Undo last turn for the other player.
		Line line = history.lastTurn();
		// Each undo step replays the last turn's line on moveRules, rewinds the board and drops
		// that turn from history, in that order.
		moveRules.replayLine(line);
		moves = line.moves;

		moveRules.rewindBoard();
		history.undoTurn();

		// reverse changes line.moves in place, so listeners get the undone moves last one first.
		Collections.reverse(moves);
		for (Move m : moves)
			if (undoListener != null)
			{
				// This first undone turn is reported with the player who is not currentPlayer.
				PlayerState opponent;
				
				if (currentPlayer == playerOne)
					opponent = playerTwo;
				else if (currentPlayer == playerTwo)
					opponent = playerOne;
				else
					opponent = null;
				
				undoListener.onMoveUndone(m, opponent);
			}

		// Undo last turn for the current player.
		line = history.lastTurn();
		moveRules.replayLine(line);
		moves = line.moves;

		moveRules.rewindBoard();
		history.undoTurn();

		Collections.reverse(moves);
		// turn and currentPlayer are not switched: two turns are undone, so the same side moves
		// again.
		if (status == GameStatus.Ended)
			status = GameStatus.Started;

		// Refresh moves.
		refreshLegalMoves();
		captureState(true);

		for (Move m : moves)
			if (undoListener != null)
				undoListener.onMoveUndone(m, currentPlayer);
	}

	public final void undoMove() throws Exception
	{
		// If no moves, undo is disabled.
		if (history.moves.size() == 0)
			return;
		
		playerOne.enabled = true;
		playerTwo.enabled = true;

		if (status == GameStatus.Ended)
			status = GameStatus.Started;

		// Undo last move.
		if (!canUndo())
			switchTurn();
		// If the other side made the last move, switchTurn first hands the turn back to it. For
		// example, after Black ends a turn and White is to move, Black is to move again once its
		// turn is undone.
		Line line = history.lastTurn();
		moveRules.replayLine(line);
		List<Move> moves = line.moves;

		moveRules.rewindBoard();
		history.undoTurn();

		Collections.reverse(moves);

		// Refresh moves.
		refreshLegalMoves();
		captureState(true);

		for (Move m : moves)
			if (undoListener != null)
				undoListener.onMoveUndone(m, currentPlayer);
	}

	public final boolean canUndo()
	{
		// True only while the side to move made the last recorded move, which is what makeMove
		// leaves when a turn goes on.
		return (history.moves.size() != 0 && history.lastMove().color == turn);
	}
	
	public final void captureState(boolean sameSide)
	{
		// snapshot is replaced and filled while this session's monitor is held.
		synchronized (this)
		{
			snapshot = new Game.Snapshot();
			
			snapshot.boardCode = board.toCode();
			if (sameSide)
				snapshot.turn = turn;
			else
				snapshot.turn = turn.opposite();
			snapshot.color = playerOne.color;
		}
	}
	
	public final void refreshLegalMoves()
	{
		// Builds the moves for the current turn, then keeps only the variations that start with
		// one of them.
		legalMoves = moveRules.generateMoves(turn, null, null);
		updateVariations(true);
	}
	
	public List<Line> variations;
	public final void updateVariations(boolean keepJumps)
	{
		try
		{
			// An exception here or in the loop is printed, and variations keeps whatever was last
			// assigned.
			variations = moveRules.buildVariations(turn);
			
			// Keep only the variations that start with a legal move.
			if (keepJumps && legalMoves != null)
			{
				for (int i = 0; i < variations.size(); i++)
				{
					Line l = variations.get(i);
					boolean keep = false;
					
					for (Move lm : legalMoves)
						if (lm.sameSquaresAs(l.moves.get(0)))
						{
							keep = true;
							break;
						}
					
					// i-- after a removal checks index i again, where the next line has moved;
					// removing index 2 of 5 checks the former index 3 next.
					if (!keep)
						variations.remove(i--);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
