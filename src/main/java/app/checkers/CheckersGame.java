/*
 * Runs a checkers screen: taps become moves on a GameSession, and the session's callbacks drive
 * sounds, figure animation, cell highlights and the status texts, since this object is wired in as
 * all five of its listeners. startGame and loadGame each build a CheckersBoard and two players,
 * end the old session, then create and start a new one and restore any saved history; toSavedGame
 * captures that state again. The selectedCell field carries the first tap of a two-tap move
 * between onCellTapped calls. gameClock.selectedPosition holds the pass marker, and a tap on it
 * calls passTurn. Online and Bluetooth games send each local move as "from-to" text and a pass as
 * "-".
 */
package app.checkers;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.chess.CheckersBoard;
import app.chess.Game;
import app.chess.Move;
import app.chess.MoveListBase;
import app.chess.Piece;
import app.chess.PlayerState;
import app.chess.ThreadRunner;
import app.game.Color2;
import app.game.Debut;
import app.game.GameStatus;
import model.MoveType;
import app.game.Position;
import app.puzzle.solver.PositionScorer;
import app.jalsabex.GameScreenBase;
import app.jalsabex.OnlineGameDialog;
import app.jalsabex.RemoteMoveHandler;
import messages.GameMessage;
import app.chess.GameSession;
import app.puzzle.solver.SolverEngine;
import app.util.App;
import app.async.callbacks.DispatchRunnable;
import common.StringUtils;
import app.cell.CellState;

import java.util.ArrayList;
import java.util.Iterator;

import elmelio.echeckers.R;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.BoardGameListener;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.SavedBoardGame;

public final class CheckersGame extends GameScreenBase implements BoardGameListener {
   public CheckersGadgetView board;
   public TextView statusText;
   /**
    * Source cell picked by an earlier tap, or null when none; onCellTapped and onMoveMade set it,
    * and a later tap that matches a legal move from it makes that move.
    */
   public Position selectedCell;
   /**
    * Built with the settings level whenever a ThreadRunner opponent is created, in loadGame or in
    * an offline startGame.
    */
   public SolverEngine engine;
   public boolean ratedGame;
   public boolean playerWon;

   /**
    * Turns one board tap into a selection or a move. A single legal move preselects its source, so
    * one tap on its target plays it. Otherwise the first tap on a legal square selects and
    * highlights it, and a tap that matches a legal move from the selected cell makes that move.
    * Any exception is printed and the tap is dropped.
    */
   @Override
   public final void onCellTapped(final int col, final int row) {
      try {
         Position marker = gameClock.selectedPosition;
         // Tapping the pass marker hands the turn over.
         if (marker != null && marker.col == col && marker.row == row) {
            if (scheduler.remoteHandler == null) {
               passTurn();
            }
         } else {
            // With no game, or one that has ended or not started, the online game dialog opens,
            // yet the tap is still processed below.
            if (currentGame == null || currentGame.status == GameStatus.Ended || currentGame.status == GameStatus.NotStarted) {
               showMenu();
            }

            if (getCurrentPlayer() != null) {
               // An out-of-turn tap stops at the drop sound and toast only when hasPremiumAccess()
               // and isGameStarted() also hold; otherwise it falls through.
               if (getCurrentPlayer() != null && currentGame.currentPlayer != getCurrentPlayer() && hasPremiumAccess() && isGameStarted()) {
                  soundPlayer.play(soundPlayer.load(R.raw.sound_drop));
                  Toast.makeText(secondaryActivity, R.string.term_toast_not_your_turn, Toast.LENGTH_SHORT).show();
                  return;
               }

               Position to = new Position(col, row);
               // Taps off the board, or taps made with no ruleSet, are ignored.
               if (ruleSet != null && ruleSet.isOnBoard(to)) {
                  if (currentGame.legalMoves.size() == 1) {
                     selectedCell = currentGame.legalMoves.get(0).from;
                  }

                  // With QuickMovesKey on and findSingleMatch giving a move for the tapped cell,
                  // that cell becomes the source and the move's destination becomes the target, so
                  // one tap completes the move.
                  if (settings.prefs.getBoolean("QuickMovesKey", false) && findSingleMatch(to) != null) {
                     selectedCell = to;
                     Move move = findSingleMatch(to);
                     to = move.to;
                  }

                  if (selectedCell == null) {
                     if (currentGame.isLegalSquare(to)) {
                        selectedCell = to;
                        highlightCells(to);
                     }
                  } else if (currentGame.status == GameStatus.Started && currentGame.moveRules.findMatch(currentGame.legalMoves, selectedCell, to) != null) {
                     // Marks are cleared and the current player's enabled and changed flags are
                     // reset before makeMove. The source is kept in a local because selectedCell
                     // is a shared field that onMoveMade also rewrites.
                     gameClock.clearMarks();
                     currentGame.currentPlayer.enabled = false;
                     currentGame.currentPlayer.changed = false;
                     Position from = selectedCell;
                     currentGame.makeMove(from, to);
                     if (App.onlineMode) {
                        // The move travels as the two positions' text joined by "-"; Bluetooth
                        // wraps the same text in a GameMessage with code 3, as passTurn does for
                        // "-".
                        scheduler.sendMove(from + "-" + to);
                     } else if (BoardGameActivity.bluetoothMode) {
                        scheduler.sendMessage(new GameMessage(3, from + "-" + to));
                     }
                  } else if (currentGame.isLegalSquare(to)) {
                     selectedCell = to;
                     highlightCells(new Position(col, row));
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Restores the saved game 500 ms later on a new Handler; with no saved board data a new game
    * starts.
    */
   public final void restoreSavedGame() {
      try {
         (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
               try {
                  boolean isEmpty = StringUtils.isEmpty(settings.prefs.getString("SavedGameBoardData", ""));
                  startGame(isEmpty);

               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }, 500L);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The start of the main screen: the saved game comes back (or a new one starts), and then the
    * start dialog offers a side for a local game or the online sign-in. Back keeps the game.
    */
   public final void showStartDialog() {
      restoreSavedGame();
      // Posted after the restore, so a side picked in the dialog is not replaced by it.
      (new Handler()).postDelayed(new Runnable() {
         @Override
         public final void run() {
            scheduler.startOnlineSetup();
         }
      }, 500L);
   }

   /**
    * Callback after each session move. Both colours' PositionScorer evaluations go to board and
    * the status refreshes. A capture or plain-move sound plays and the figure animates. A
    * promotion shows a toast, and highlights follow when the local side is to move.
    */
   public final void onMoveMade(Move move) {
      PositionScorer eval1 = new PositionScorer(this.ruleSet, Color2.WHITE);
      PositionScorer eval2 = new PositionScorer(this.ruleSet, Color2.BLACK);
      Piece promotingPiece = null;
      // The promoted piece is read from ruleSet at move.to, so the board must already hold the
      // moved piece; without a promotion it stays null and moveFigure gets null.
      if (move.promotes) {
         promotingPiece = this.ruleSet.squareAt(move.to).piece;
      }

      if (this.board != null) {
         this.board.setEvaluations(eval1, eval2);
      }

      this.updateStatus();
      if (move.kind == MoveType.BeatMove) {
         try {
            // The capture sound depends on the captured piece's upper flag, and the taken figure
            // is removed at move.secondTo.
            if (move.captured.upper) {
               soundPlayer.play(0.5F, soundPlayer.load(R.raw.sound_slice));
            } else {
               soundPlayer.play(0.5F, soundPlayer.load(R.raw.sound_break));
            }

            gameClock.removeFigure(move.secondTo.col, move.secondTo.row, true);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if (move.color == Color2.WHITE) {
         soundPlayer.play(2.0F, soundPlayer.load(R.raw.sound_wooden_figure));
      } else {
         soundPlayer.play(2.0F, soundPlayer.load(R.raw.sound_wooden_figure_2));
      }

      gameClock.moveFigure(move.from, move.to, promotingPiece);
      if (promotingPiece != null) {
         View view = gameClock;
         String message = settings.context.getString(R.string.term_toast_figure_upgraded);
         if (view != null && message != null) {
            view.post(new DispatchRunnable(view, message, 6));
         }
      }

      // Highlights are refreshed only when the local player is now to move or hasPremiumAccess()
      // is false; otherwise the running animation is cancelled.
      if (currentGame.currentPlayer == getCurrentPlayer() || !hasPremiumAccess()) {
         Position from = null;
         Iterator<Move> iterator = currentGame.legalMoves.iterator();

         // When all legal moves start from the same cell, select it right away.
         while(true) {
            // Example: moves c3-d4 and c3-b4 leave from at c3 when the loop ends, so c3 is
            // selected. c3-d4 and e3-f4 break out at the second move, and an empty list leaves
            // from null; both end in highlightCells(null).
            if (!iterator.hasNext()) {
               if (from != null) {
                  this.selectedCell = currentGame.legalMoves.get(0).from;
                  this.highlightCells(this.selectedCell);
                  return;
               }
               break;
            }

            Move nextMove = iterator.next();
            if (from == null) {
               from = nextMove.from;
            } else if (!from.sameAs(nextMove.from)) {
               break;
            }
         }

         this.highlightCells(null);
         return;
      } else {
         gameClock.cancelAnimation();
      }

   }

   /**
    * Callback after an undo: evaluations and status are refreshed, then gameClock.applyRemoteMove
    * receives the ruleSet squares at move.from, at move.secondTo for a BeatMove, and at move.to,
    * in that order.
    */
   public final void onMoveUndone(Move move, PlayerState playerState) {
      PositionScorer eval1 = new PositionScorer(this.ruleSet, Color2.WHITE);
      PositionScorer eval2 = new PositionScorer(this.ruleSet, Color2.BLACK);
      if (this.board != null) {
         this.board.setEvaluations(eval1, eval2);
      }

      this.updateStatus();

      try {
         gameClock.applyRemoteMove(this.ruleSet.squareAt(move.from));
         if (move.kind == MoveType.BeatMove) {
            gameClock.applyRemoteMove(this.ruleSet.squareAt(move.secondTo));
         }

         gameClock.applyRemoteMove(this.ruleSet.squareAt(move.to));
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Highlights return only when the undone player state is the local player's or adsEnabled is
      // false.
      if (playerState == getCurrentPlayer() || !adsEnabled) {
         this.highlightCells(null);
      }

   }

   /**
    * Fills board's text with one of three lines, which a recognised opening name then overrides,
    * and posts the move counter to statusText.
    */
   public final void updateStatus() {
      if (this.board != null) {
         String txt;
         if (App.onlineMode && scheduler != null && scheduler.isActive() && scheduler.opponentStats != null) {
            // Example: an elo of 1523.6 and a successRate of 0.4567 give "1524" and "45.7", so the
            // text reads "<name>, E1524, 45.7%". This line needs onlineMode and an active
            // scheduler with opponentStats.
            String rating = String.format("%.0f", Float.valueOf(scheduler.opponentStats.elo));
            String gamesPlayed = String.format("%.1f", Float.valueOf(scheduler.opponentStats.successRate() * 100.0F));
            txt = scheduler.opponentStats.playerName + ", E" + rating + ", " + gamesPlayed + "%";
            this.board.setText(txt);
         } else if (adsEnabled) {
            // Otherwise, with adsEnabled, the line is the level label followed by the settings
            // level between dashes.
            txt = settings.context.getString(R.string.term_stats_level) + " -" + settings.getLevel() + "-";
            this.board.setText(txt);
         } else {
            this.board.setText("");
         }

         Game savedGame;
         if (currentGame != null) {
            savedGame = currentGame.history;
            if (savedGame != null && savedGame.moves.size() > 0) {
               DraughtsGameLoader index = settings;
               Game game = currentGame.history;
               ArrayList<Move> moveList = game.moves;
               int listLength = moveList.size();
               // The opening lookup runs only when the first history label equals the code of a
               // fresh CheckersBoard and 1 to 8 moves have been played.
               String code = (new CheckersBoard()).toCode();
               Debut debut = null;
               // Look up the debut whose opening matches the moves played so far.
               if (game.labels.get(0).equals(code) && listLength >= 1 && listLength <= 8) {
                  debutLoop:
                  for (Debut candidate : index.loadOpenings()) {
                     ArrayList<Move> entries = ((MoveListBase)candidate).entries;
                     // Example: with 3 moves played, a debut of 2 entries is skipped, and one of 5
                     // entries is taken when its first 3 entries use the same squares as the
                     // moves; the first such debut in loadOpenings order wins.
                     if (entries.size() < listLength) {
                        continue;
                     }

                     for(int i = 0; i < listLength; ++i) {
                        if (!entries.get(i).sameSquaresAs(moveList.get(i))) {
                           continue debutLoop;
                        }
                     }

                     debut = candidate;
                     break;
                  }
               }

               if (debut != null) {
                  this.board.setText(debut.name);
               }
            }
         }
      }

      // Posted to statusText's thread. The counter is fullMoves / 2 in integer division, so 7
      // shows "3". A null ruleSet, or fullMoves of 0 or less such as a new game's -1, shows
      // nothing.
      this.statusText.post(new Runnable() {
         @Override
         public final void run() {
            if (ruleSet == null || ruleSet.fullMoves <= 0) {
               statusText.setText("");
               return;
            }

            statusText.setText("" + ruleSet.fullMoves / 2);
         }
      });
   }

   /**
    * Redraws the marks for the selection start, or for no selection when start is null, and places
    * the pass marker. It first cancels any animation and clears the marks, and does nothing
    * without a session.
    */
   public final void highlightCells(Position start) {
      if (this.currentGame != null) {
         this.gameClock.cancelAnimation();
         this.gameClock.clearMarks();
         if (settings.prefs.getBoolean("HighlightCells", true)) {
            // Last-move marking needs UseMarkLastMove, no selection, hasPremiumAccess() and a
            // non-empty history. The loop starts at size - 1, so only the newest move is
            // collected, e.g. index 4 of 5.
            if (settings.prefs.getBoolean("UseMarkLastMove", true) && start == null && hasPremiumAccess() && this.currentGame.history != null && this.currentGame.history.moves.size() > 0) {
               ArrayList<Move> lastMoves = new ArrayList<>();
               ArrayList<Move> moves = this.currentGame.history.moves;
               for (int index = Math.max(0, moves.size() - 1); index < moves.size(); index++) {
                  lastMoves.add(moves.get(index));
               }
               Move move = lastMoves.get(0);
               this.gameClock.markCell(move.from, CellState.Exclusive);
               this.gameClock.markCell(move.to, CellState.Exclusive);
            }

            Iterator<Move> i = this.currentGame.legalMoves.iterator();

            while(i.hasNext()) {
               Move move = i.next();
               // Moves from start mark start and their destination Selected; every other move
               // marks its source Possible.
               if (start != null && move.from.sameAs(start)) {
                  this.gameClock.markCell(start, CellState.Selected);
                  this.gameClock.markCell(move.to, CellState.Selected);
               } else {
                  this.gameClock.markCell(move.from, CellState.Possible);
               }
            }

            // A lone legal move always shows its source and target as Selected, whether or not a
            // cell is selected.
            if (this.currentGame.legalMoves.size() == 1) {
               this.gameClock.markCell(this.currentGame.legalMoves.get(0).from, CellState.Selected);
               this.gameClock.markCell(this.currentGame.legalMoves.get(0).to, CellState.Selected);
            }
         } else if (start != null) {
            this.gameClock.markCell(start, CellState.Selected);
         }

         // The pass marker appears when the local colour is to move, or, with adsEnabled false,
         // when either colour is to move.
         if (this.currentGame.isColorToMove(this.getCurrentPlayer().color) || !this.adsEnabled && (this.currentGame.isColorToMove(Color2.BLACK) || this.currentGame.isColorToMove(Color2.WHITE))) {
            Position init = null;
            if (this.currentGame != null && this.currentGame.legalMoves.size() > 0 && this.currentGame.history != null) {
               Position pos = this.currentGame.history.lastMove().to;
               // The marker sits one row from the last move's destination: row 5 gives row 4,
               // while row 0 gives row 1, which keeps the marker on the board.
               init = new Position(pos.col, pos.row > 0 ? pos.row - 1 : pos.row + 1);
            }

            // Show the pass marker next to the last moved piece.
            if (init != null) {
               this.gameClock.cancelAnimation();
               // onCellTapped compares taps against selectedPosition to trigger passTurn.
               this.gameClock.selectedPosition = init;
               try {
                  this.gameClock.moveAnimator = this.gameClock.appearFigure(this.gameClock.cancelIcon, init.col, init.row, true, 800L);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

      }
   }

   public final void showMenu() {
      OnlineGameDialog.showOnlineGameDialog(this.secondaryActivity, this.settings, this.scheduler);
   }

   /**
    * Replaces the current session with one built from a SavedBoardGame. Unlike startGame it never
    * attaches a remote player; the opponent is a local PlayerState or an engine ThreadRunner,
    * chosen by IsSinglePlayer.
    */
   public final void loadGame(SavedBoardGame savedGame) throws Exception {
      this.settings.setLoading(true);
      Color2 color = savedGame.MyColorIsWhite ? Color2.WHITE : Color2.BLACK;
      // The board is flipped only for a single-player game saved as black.
      boolean flip = !savedGame.MyColorIsWhite && savedGame.IsSinglePlayer;
      this.gameClock.setRotated(flip);
      this.ruleSet = new CheckersBoard(savedGame.BoardData);
      this.adsEnabled = savedGame.IsSinglePlayer;
      this.primaryPlayer = new PlayerState();
      if (this.adsEnabled) {
         this.engine = new SolverEngine(settings.getLevel());
         this.secondaryPlayer = new ThreadRunner(this.engine);
      } else {
         this.secondaryPlayer = new PlayerState();
      }

      // endGame runs while currentGame still refers to the previous session.
      this.endGame();
      this.currentGame = new GameSession(this.ruleSet, this.primaryPlayer, this.secondaryPlayer, settings.prefs.getBoolean("ForceJumps", true));
      this.currentGame.gameOverListener = this;
      this.currentGame.moveListener = this;
      this.currentGame.drawListener = this;
      this.currentGame.undoListener = this;
      this.currentGame.passListener = this;
      this.gameClock.clearFigures();
      this.gameClock.redrawBoard(this.ruleSet);
      PositionScorer eval1 = new PositionScorer(this.ruleSet, Color2.WHITE);
      PositionScorer eval2 = new PositionScorer(this.ruleSet, Color2.BLACK);
      if (this.board != null) {
         this.board.setEvaluations(eval1, eval2);
      }

      this.updateStatus();
      // The second argument is true exactly when BeginWhites and MyColorIsWhite agree: both true
      // or both false give true, and whites beginning with the local side black gives false.
      this.currentGame.start(color, savedGame.BeginWhites && savedGame.MyColorIsWhite || !savedGame.BeginWhites && !savedGame.MyColorIsWhite);
      // The parsed history is assigned after start and replaces whatever history the session holds
      // then; a null parse keeps that history.
      Game hist = Game.parse(savedGame.History);
      if (hist != null) {
         this.currentGame.history = hist;
      }

      if (this.getCurrentPlayer().changed || !this.adsEnabled) {
         this.highlightCells(null);
      }

      if (this.activity != null) {
         this.activity.updateButtonVisibility();
      }

      Toast.makeText(this.secondaryActivity, R.string.term_toast_game_loaded_started, Toast.LENGTH_SHORT).show();
   }

   /**
    * Builds either a new game (forceNewGame) or the one saved in preferences, picks the opponent
    * by mode and IsSinglePlayer, and starts a session. The board is flipped whenever
    * MyCheckersAreWhites is false, even for a saved game.
    */
   public final void startGame(boolean forceNewGame) throws Exception {
      SharedPreferences prefs = settings.prefs;
      boolean isFlip;
      Color2 color = prefs.getBoolean("MyCheckersAreWhites", true) ? Color2.WHITE : Color2.BLACK;
      if (forceNewGame) {
         // A blank 8x8 board: counters, piece tallies and squares are reset, and allocate() and
         // setupInitial() run after width and height are set. A fullMoves of -1 keeps the status
         // counter empty.
         final CheckersBoard b = new CheckersBoard(0);
         b.hasPrefixDot = true;
         b.halfMove = 1;
         b.whiteTurn = false;
         b.fullMoves = -1;
         b.whitePieces = 0;
         b.blackPieces = 0;
         b.whiteKings = 0;
         b.blackKings = 0;
         b.width = 8;
         b.height = 8;
         b.squares = null;
         b.pieceList = new ArrayList<>(100);
         b.hasPrefixDot = true;
         b.allocate();
         b.setupInitial();
         this.ruleSet = b;
         this.adsEnabled = settings.prefs.getBoolean("IsSinglePlayer", true);
      } else {
         final CheckersBoard b = new CheckersBoard(settings.prefs.getString("SavedGameBoardData", ""));
         this.ruleSet = b;
         this.adsEnabled = settings.prefs.getBoolean("SavedGameIsSinglePlayer", true);
      }

      isFlip = color == Color2.BLACK;
      this.gameClock.setRotated(isFlip);
      this.primaryPlayer = new PlayerState();
      if (!App.onlineMode && !BoardGameActivity.bluetoothMode) {
         if (this.adsEnabled) {
            this.engine = new SolverEngine(settings.getLevel());
            this.secondaryPlayer = new ThreadRunner(this.engine);
         } else {
            this.secondaryPlayer = new PlayerState();
         }
      } else {
         // Online or over Bluetooth the opponent is a RemoteMoveHandler linked both ways with
         // scheduler; onCellTapped then sees scheduler.remoteHandler and ignores taps on the pass
         // marker.
         RemoteMoveHandler remotePlayer = new RemoteMoveHandler();
         remotePlayer.game = this.scheduler;
         this.scheduler.remoteHandler = remotePlayer;
         this.secondaryPlayer = remotePlayer;
      }

      this.endGame();
      // Jumps are forced online regardless of ForceJumps.
      this.currentGame = new GameSession(this.ruleSet, this.primaryPlayer, this.secondaryPlayer, settings.prefs.getBoolean("ForceJumps", true) || App.onlineMode);
      this.currentGame.gameOverListener = this;
      this.currentGame.moveListener = this;
      this.currentGame.drawListener = this;
      this.currentGame.undoListener = this;
      this.currentGame.passListener = this;
      this.gameClock.clearFigures();
      this.gameClock.redrawBoard(this.ruleSet);
      PositionScorer eval1 = new PositionScorer(this.ruleSet, Color2.WHITE);
      PositionScorer eval2 = new PositionScorer(this.ruleSet, Color2.BLACK);
      if (this.board != null) {
         this.board.setEvaluations(eval1, eval2);
      }

      this.updateStatus();
      if (forceNewGame) {
         // A new game passes true when the local side is black.
         this.currentGame.start(color, color == Color2.BLACK);
      } else {
         // A saved game follows loadGame's agreement rule, using the SavedGameBeginWhites and
         // SavedGameMyCheckersAreWhites preferences, then takes its history from
         // ExtentedSavedGameHistory.
         this.currentGame.start(settings.prefs.getBoolean("SavedGameMyCheckersAreWhites", true) ? Color2.WHITE : Color2.BLACK, settings.prefs.getBoolean("SavedGameBeginWhites", true) && settings.prefs.getBoolean("SavedGameMyCheckersAreWhites", true) || !settings.prefs.getBoolean("SavedGameBeginWhites", true) && !settings.prefs.getBoolean("SavedGameMyCheckersAreWhites", true));
         Game savedGame = Game.parse(settings.prefs.getString("ExtentedSavedGameHistory", ""));
         if (savedGame != null) {
            this.currentGame.history = savedGame;
         }
      }

      // Highlights are drawn at start when the local player's changed flag is set, or in an
      // offline game without adsEnabled.
      if (this.getCurrentPlayer().changed || !this.adsEnabled && !App.onlineMode && !BoardGameActivity.bluetoothMode) {
         this.highlightCells(null);
      }

      if (this.activity != null) {
         this.activity.updateButtonVisibility();
      }

      Toast.makeText(this.secondaryActivity, settings.context.getString(R.string.term_toast_game_started), Toast.LENGTH_SHORT).show();
   }

   /**
    * True for a game against an online or Bluetooth opponent.
    */
   public final boolean isOnlineMode() {
      return App.onlineMode || BoardGameActivity.bluetoothMode;
   }

   /**
    * Snapshot for saving, or null with no session. It holds the board code, the history notation,
    * BeginWhites as the colour to move now rather than the side that began, and the local colour.
    */
   public final SavedBoardGame toSavedGame() {
      if (this.currentGame == null) {
         return null;
      }

      SavedBoardGame game = new SavedBoardGame();
      game.BoardData = this.ruleSet.toCode();
      game.History = this.currentGame.history.toNotation();
      game.BeginWhites = this.currentGame.currentPlayer.color == Color2.WHITE;
      game.MyColorIsWhite = this.primaryPlayer.color == Color2.WHITE;
      ThreadRunner runner = null;
      if (this.primaryPlayer != null && this.secondaryPlayer != null) {
         if (this.primaryPlayer instanceof ThreadRunner) {
            runner = (ThreadRunner)this.primaryPlayer;
         } else if (this.secondaryPlayer instanceof ThreadRunner) {
            runner = (ThreadRunner)this.secondaryPlayer;
         }
      }

      // Treated as single player when either side is a ThreadRunner or a remote player exists.
      game.IsSinglePlayer = runner != null || this.getRemotePlayer() != null;

      return game;
   }

   /**
    * Passes the turn by ending it for the current colour and notifying the remote side; does
    * nothing when the remote player is to move.
    */
   public final void passTurn() {
      if (this.currentGame.currentPlayer != this.getRemotePlayer()) {
         this.gameClock.cancelAnimation();
         this.gameClock.clearMarks();
         currentGame.currentPlayer.enabled = false;
         currentGame.currentPlayer.changed = false;
         currentGame.passTurn(currentGame.currentPlayer.color);
         if (!hasPremiumAccess()) {
            highlightCells(null);
         }

         // Online the pass is sent as "-", and over Bluetooth as a code-3 GameMessage. Either way
         // an invalidate of gameClock is posted to the scheduler activity's UI thread.
         if (App.onlineMode) {
            scheduler.sendMove("-");
            scheduler.activity.runOnUiThread(new Runnable() {
               @Override
               public final void run() {
                  gameClock.invalidate();
               }
            });
         } else if (BoardGameActivity.bluetoothMode) {
            scheduler.sendMessage(new GameMessage(3, "-"));
            scheduler.activity.runOnUiThread(new Runnable() {
               @Override
               public final void run() {
                  gameClock.invalidate();
               }
            });
         }

      }
   }
}
