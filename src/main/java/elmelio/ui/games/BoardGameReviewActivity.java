/*
 * Shows a saved draughts game for replay. onCreate builds a score gadget and a board view around
 * the page that App.instance parses from its initial game. The move buttons step that page's
 * history forward or back, and refreshHistory rewrites the move list after each step. The previous
 * and next game buttons load another saved game into the same board and gadget views. onClickStart
 * copies the game, cut at the current move, and starts play from there; every handler reads the
 * page through contoller, so a game switch replaces it before refreshHistory runs.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.chess.CheckersBoard;
import app.chess.Move;
import app.chess.Game;
import app.util.App;
import app.util.Stopwatch;
import ui.ActivityStyler;
import app.checkers.DraughtsGameLoader;
import app.checkers.SavedGamePage;
import app.checkers.SkinManager;
import app.checkers.AppServices;
import elmelio.echeckers.EChBoardView;
import elmelio.echeckers.R;
import elmelio.ui.checkers.CheckersGadgetView;
import app.game.Color2;
import app.puzzle.solver.BoardAdapter;
import logic.Notation;
import app.puzzle.solver.PositionScorer;
import app.board.BoardInfo;
import util.DensityUtil;
import common.StringUtils;

public class BoardGameReviewActivity extends Activity {
  public static final int NO_FLAGS = 0;
  
  /**
   * Board view created in onCreate and reused for every game shown later.
   */
  public EChBoardView _boardView = null;

  /**
   * Gadget placed above the board; game switches rebind it to the new page and give it fresh
   * scorers.
   */
  public CheckersGadgetView _gadgetView = null;
  
  /**
   * Game on screen; its position in App.instance.savedGames() drives the previous and next game
   * buttons.
   */
  public SavedBoardGame _currentGame = null;
  
  /**
   * Page of the shown game; every handler casts it to SavedGamePage, and game switches replace it.
   */
  public androidx.activity.result.b_2 contoller = null;
  
  /**
   * Counts go-to-start presses; once it reaches 2, game switches pass true as the last loadGame
   * argument.
   */
  public int _navigationCount = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    
    // Window features have to be requested before setContentView, so these steps come before the
    // layout is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);  
    
    ActivityStyler.applyTheme(this);
    ActivityStyler.applyFullscreen(this);
    
    super.onCreate(savedInstanceState);
    setContentView(R.layout.board_game_review);
    
    DraughtsGameLoader instance = App.instance;
    // Without a loader instance only the bare layout is shown, with no board, gadget or history.
    if (instance != null) {
      // Start the game.
      this._currentGame = instance.initialGame;
      this.contoller = instance.parseSavedGame(this._currentGame);
      
      Bundle extras = this.getIntent().getExtras();
      // With no extras the buttons stay visible; with extras but no DisableGamesNavigation key
      // they are hidden, because that key defaults to true.
      boolean hideNavigation = extras != null ? extras.getBoolean("DisableGamesNavigation", true) : false;
      if (hideNavigation) {
        Button btnLeft = (Button) this.findViewById(R.id.btnGameLeft);
        Button btnRight = (Button) this.findViewById(R.id.btnGameRight);
        View btnLeftWrapper = this.findViewById(R.id.btnGameLeftWrapper);
        View btnRightWrapper = this.findViewById(R.id.btnGameRightWrapper);
        // The wrappers are hidden as well as the buttons, so no empty space is left for them.
        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        btnLeftWrapper.setVisibility(View.GONE);
        btnRightWrapper.setVisibility(View.GONE);
      }
      
      RelativeLayout reviewGameParent = 
          (RelativeLayout) this.findViewById(R.id.reviewGameParent);
      SavedGamePage page = (SavedGamePage) this.contoller;
      
      // Gadget with the score counters, shown above the board.
      CheckersGadgetView gadgetView = new CheckersGadgetView(this);
      gadgetView.type = CheckersGadgetView.GameType.Checkers;
      gadgetView.compact = false;
      gadgetView.caption = "";
      gadgetView.backgroundColor = 0;
      gadgetView.cellSize = 0;
      gadgetView.pieceSize = 0;
      gadgetView.piecesPerSide = 12;
      gadgetView.whiteFigures = new ArrayList<>();
      gadgetView.blackFigures = new ArrayList<>();
      gadgetView.whiteCaptured = new ArrayList<>();
      gadgetView.blackCaptured = new ArrayList<>();
      gadgetView.whiteCount = 0;
      gadgetView.blackCount = 0;
      gadgetView.whiteTimer = new Stopwatch();
      gadgetView.blackTimer = new Stopwatch();
      gadgetView.message = "";
      gadgetView.init(this, null);
      // compact and pieceSize are set after init, so pieceSize follows whatever cellSize init
      // leaves; with integer math a cellSize of 40 gives 30.
      gadgetView.compact = true;
      gadgetView.pieceSize = gadgetView.cellSize * 3 / 4;
      page.gadgetView = gadgetView;
      
      // The gadget is 58 dp tall; the board's 62 dp top margin below leaves a 4 dp gap under it.
      int gadgetMarginHeight = (int) DensityUtil.dpToPx(58.0F, this);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.MATCH_PARENT, gadgetMarginHeight);
      page.gadgetView.setLayoutParams(params);
      
      CheckersGadgetView styledGadget = page.gadgetView;
      BoardInfo skin = SkinManager.get(this).info();
      // The string is ARGB: white at an alpha of 0x22, about 13 percent opaque.
      styledGadget.backgroundColor = Color.parseColor("#22FFFFFF");
      // Piece and border colours come from the current skin; the 12 is the same count as
      // piecesPerSide above.
      styledGadget.setStyle(
              12, 
              skin.whiteColor, 
              skin.blackColor,
              skin.whiteBorderColor,
              skin.blackBorderColor);
      CheckersGadgetView createdGadget = page.gadgetView;
      this._gadgetView = createdGadget;
      if (createdGadget != null) {
        reviewGameParent.addView(createdGadget);
      }
      
      RelativeLayout boardContainer = (RelativeLayout) this.findViewById(R.id.boardContainer);
      
      // Board.
      this._boardView = (EChBoardView) this.contoller.n(this);
      
      // Leave room for the gadget above the board while it is shown.
      int heightmargintop = (int) DensityUtil.dpToPx(62.0F, this);
      	      
      ViewGroup.MarginLayoutParams parampage = 
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
      
      View shownGadget = this._gadgetView;
      // A missing or GONE gadget gives the board no top margin, so it moves up into that space.
      if (shownGadget != null && shownGadget.getVisibility() != View.GONE) {
        parampage.setMargins(0,
            heightmargintop,
            0,
            0);
      } else {
        parampage.setMargins(0,
            0,
            0,
            0);
      }
      
      this._boardView.setLayoutParams(parampage);
      
      boardContainer.addView(this._boardView);
      
      // The history label is filled only once the page and both views exist.
      this.refreshHistory();
    }
  }
  
  /**
   * Rebuilds the HTML move list from the page's history; history.index counts played moves, and
   * the move whose 1-based number equals it is drawn in white, so index 0 highlights nothing.
   */
  public final void refreshHistory() {
    SavedGamePage loader = (SavedGamePage) this.contoller;
    Game history = loader.history;
    String text = "";
    if (history != null) {
      ArrayList moves = history.moves;
      // Moves are shown in pages of 40, starting with the page of the current move.
      int firstShown = (history.index - 1) / 40 * 40;
      // For index 85, (84 / 40) * 40 is 80, so firstNumber is 81 and the text opens with "..".
      // Index 0 gives (-1) / 40 = 0 in Java, so the list starts at move 1.
      int firstNumber = firstShown + 1;
      if (firstNumber > 1) {
        text = ".. ";
      } else {
        text = "";
      }
      int size = moves.size();
      int moveNumber = 1;
      boolean blackMoved = false;
      int turnNumber = 1;
      int position = 0;
      while (position < size) {
        Object item = moves.get(position);
        position++;
        Move move = (Move) item;
        // A move is also shown when it is among the last 40: with 100 moves and index 85, moves 61
        // to 100 are visible even though firstNumber is 81.
        boolean visible = moveNumber >= firstNumber || moveNumber > moves.size() - 40;
        // Past firstShown + 43 the list ends with a closing marker; for firstShown 0 and a long
        // game, moves 1 to 43 show and move 44 stops the loop.
        if (visible && moveNumber > firstShown + 43) {
          text = com.google.android.gms.internal.ads.o_2.d(text, " ..");
          break;
        }
        if (move.color == Color2.BLACK) {
          // A turn number is written before the first black move of a sequence.
          if (!blackMoved) {
            if (visible) {
              text = text + turnNumber + ".";
            }
            // The turn counter advances for hidden moves too, so numbers stay right when the list
            // starts mid-game.
            turnNumber++;
          }
          blackMoved = true;
        } else {
          blackMoved = false;
        }
        if (visible) {
          text = moveNumber == loader.history.index
              ? AppServices.concatPair(text, "<font color=\"#ffffff\">").append(Notation.format(move)).append("</font> ").toString()
              : androidx.activity.h_2.f(text).append(Notation.format(move)).append(" ").toString();
        }
        moveNumber++;
      }
      StringUtils.validate(text);
    }
    TextView txtHistory = (TextView) this.findViewById(R.id.txtHistory);
    if (StringUtils.isEmpty(text)) {
      // INVISIBLE keeps the label's space in the layout, unlike GONE.
      txtHistory.setVisibility(View.INVISIBLE);
      return;
    }
    txtHistory.setText(Html.fromHtml(text));
    txtHistory.setVisibility(View.VISIBLE);
  }
  
  public void onClickCancel(View sender) {
    this.finish();
  }
  
  /**
   * Starts a new game from the position on the board: the saved game's fields are copied, the
   * history is cut after the current move, and the board code is replaced by the current board.
   */
  public void onClickStart(View sender) {
    SavedGamePage loader = (SavedGamePage) this.contoller;
    SavedBoardGame source = loader.savedGame;
    SavedBoardGame game = new SavedBoardGame();
    game.Title = source.Title;
    game.Description = source.Description;
    game.Created = source.Created;
    game.WhitePlayerDuration = source.WhitePlayerDuration;
    game.BlackPlayerDuration = source.BlackPlayerDuration;
    game.IsSinglePlayer = source.IsSinglePlayer;
    game.MyColorIsWhite = source.MyColorIsWhite;
    game.BeginWhites = source.BeginWhites;
    game.BoardData = source.BoardData;
    game.History = source.History;
    game.CustomData = source.CustomData;
    
    Game history = loader.history;
    // Moves are later dropped from a Game parsed from this serialized text, not from
    // loader.history.
    String historyCode = history.serialize();
    Move nextMove = null;
    Game historyCopy = null;
    try {
      historyCopy = Game.parse(historyCode);
      int currentIndex = history.index;
      // The index is copied only if it lies between 0 and the move count; otherwise the parsed
      // index is kept.
      if (currentIndex >= 0) {
        if (currentIndex <= historyCopy.moves.size()) {
          historyCopy.index = currentIndex;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The new game starts at the current move, so the later moves are dropped.
    while (historyCopy.index < historyCopy.moves.size()) {
      historyCopy.dropLast();
    }
    game.History = historyCopy.serialize();
    // BoardData becomes the current position, so together with the trimmed history the new game
    // resumes where the review stopped.
    game.BoardData = loader.boardState.toCode();
    
    Game current = loader.history;
    int index = current.index;
    ArrayList moves = current.moves;
    if (index < moves.size()) {
      nextMove = (Move) moves.get(current.index);
    }
    // The side to move comes from the next move's colour; at the end of the history the source's
    // BeginWhites is kept.
    if (nextMove != null) {
      game.BeginWhites = nextMove.color == Color2.WHITE;
    }
    App.instance.startGame(game);
    this.finish();
  }

  public void onClickGoToStart(View sender) {
    this._navigationCount++;
    
    SavedGamePage loader = (SavedGamePage) this.contoller;
    try {
      // The history is parsed again from the saved game, so the index and the board return to the
      // first stored position.
      Game history = Game.parse(loader.savedGame.History);
      loader.history = history;
      if (history != null) {
        ArrayList positions = history.positions;
        if (positions != null && positions.size() > 0) {
          Game current = loader.history;
          if (current.moves.size() >= 0) {
            current.index = 0;
          }
          // positions.get(0) holds the first board code of the history.
          loader.boardState = new CheckersBoard((String) loader.history.positions.get(0));
          loader.boardView.clearFigures();
          loader.boardView.redrawBoard(loader.boardState);
          loader.refreshLabels();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.refreshHistory();
  }

  public void onClickNext(View sender) {
    SavedGamePage loader = (SavedGamePage) this.contoller;
    Game history = loader.history;
    int index = history.index;
    ArrayList moves = history.moves;
    Move move;
    // Post-increment: the move at the old index is played and the index then counts it. At the end
    // of the list nothing moves, but the history is still redrawn.
    if (index < moves.size() && moves.size() > 0) {
      move = (Move) moves.get(history.index++);
    } else {
      move = null;
    }
    if (move != null) {
      try {
        // ForceJumps defaults to true when the preference is unset.
        boolean forceJumps = App.instance.prefs.getBoolean("ForceJumps", true);
        BoardAdapter adapter = new BoardAdapter(loader.boardState, forceJumps);
        adapter.play(move, true);
        loader.showMove(move);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    this.refreshHistory();    
  }

  public void onClickPrevious(View sender) {
    SavedGamePage loader = (SavedGamePage) this.contoller;
    Game history = loader.history;
    ArrayList moves = history.moves;
    Move move;
    if (history.index > 0 && moves.size() > 0) {
      // Pre-decrement: the last played move is the one undone, which keeps index and rewind paired
      // with onClickNext.
      move = (Move) moves.get(--history.index);
    } else {
      move = null;
    }
    if (move != null) {
      try {
        BoardAdapter adapter = new BoardAdapter(loader.boardState,
            App.instance.prefs.getBoolean("ForceJumps", true));
        adapter.rewind(move);
        loader.showMove(move);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    this.refreshHistory();    
  }

  public void onClickPreviousGame(View sender) {
    DraughtsGameLoader instance = App.instance;
    
    if (instance != null) {
      int currentIndex = instance.savedGames().indexOf(this._currentGame);
      
      // Go to the previous saved game, wrapping around to the last one.
      if (currentIndex >= 0) {
        currentIndex--;
      }
      
      // From the first game, 0 becomes -1 and wraps to the last, e.g. index 2 of three games. A
      // game missing from the list also lands on the last one. An empty list gives -1, so nothing
      // changes.
      if (currentIndex == -1) {
        currentIndex = instance.savedGames().size() - 1;
      }
        
      SavedBoardGame game = currentIndex >= 0 ? instance.savedGames().get(currentIndex) : null;
      if (game != null) {
        this._currentGame = game;
        
        SavedGamePage page = instance.parseSavedGame(game);
        this.contoller = page;
        // The existing board and gadget views are reused for the new page.
        page.loadGame(this._boardView, this._gadgetView, 
            this._navigationCount >= 2);
        
        // History is refreshed only after contoller is replaced, since refreshHistory reads it.
        this.refreshHistory();

        SavedGamePage contoller = (SavedGamePage) this.contoller;
        contoller.gadgetView = this._gadgetView;
        CheckersBoard board = contoller.boardState;
        // Scorers for both colours are built from the new page's board.
        PositionScorer whiteScorer = new PositionScorer(board, Color2.WHITE);
        PositionScorer blackScorer = new PositionScorer(board, Color2.BLACK);
        contoller.gadgetView.setScorers(whiteScorer, blackScorer);
      }
    }
  }

  public void onClickNextGame(View sender) {
    DraughtsGameLoader instance = App.instance;
    
    if (instance != null) {
      int currentIndex = instance.savedGames().indexOf(this._currentGame);
      
      // Go to the next saved game, wrapping around to the first one.
      if (currentIndex >= 0) {
        currentIndex++;
        // The modulo wraps the last game to the first, e.g. index 2 of three becomes 0. A game
        // missing from the list stays at -1, so nothing changes.
        currentIndex = currentIndex % instance.savedGames().size();
      }
      
      SavedBoardGame game = currentIndex >= 0 ? instance.savedGames().get(currentIndex) : null;
      if (game != null) {
        this._currentGame = game;
        
        SavedGamePage page = instance.parseSavedGame(game);
        this.contoller = page;
        page.loadGame(this._boardView, this._gadgetView, 
            this._navigationCount >= 2);
        
        this.refreshHistory();

        SavedGamePage contoller = (SavedGamePage) this.contoller;
        contoller.gadgetView = this._gadgetView;
        CheckersBoard board = contoller.boardState;
        PositionScorer whiteScorer = new PositionScorer(board, Color2.WHITE);
        PositionScorer blackScorer = new PositionScorer(board, Color2.BLACK);
        contoller.gadgetView.setScorers(whiteScorer, blackScorer);
      }
    }
  }

  public void onClickRemoveGame(View sender) {
    DraughtsGameLoader instance = App.instance;
    
    if (instance != null) {
      SavedBoardGame currentGame = this._currentGame;
      // The previous game is loaded first, so another game is on screen when the removal happens.
      this.onClickPreviousGame(null);
    
      // With a single game, previous wraps from 0 back to 0, the same game, so _currentGame is
      // unchanged and the check below closes the screen.
      instance.removeGame(currentGame);
      // With no other game to go back to, the screen closes instead of showing the removed one.
      if (this._currentGame == currentGame) {
        this.finish();
      }
    }
  }
}
