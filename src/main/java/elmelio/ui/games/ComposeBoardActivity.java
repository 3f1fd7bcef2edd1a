/*
 * Lets the user compose a draughts position on the ComposeController held by App.instance, then
 * start a game from it. onCreate ties that controller to this screen through a holder, a callback
 * that reports endgame tablebase results, and a new board view loaded with the last composed
 * position or a default one; onDestroy unties them again. The operation buttons pick the
 * controller's edit mode, refresh toggles between two fixed positions, and start hands the board
 * code to App.instance.startGame.
 */
package elmelio.ui.games;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import compat.util.CommonUtils;
import app.chess.Board;
import app.chess.CheckersBoard;
import convert.PositionConverter;
import app.util.App;
import app.util.ObjectCallback;
import ui.ActivityStyler;
import ui.SoundPlayer;
import endgame.Position;
import endgame.MenDatabase;
import tablebase.EndgameHelper;
import app.checkers.DraughtsGameLoader;
import app.checkers.AppServices;
import elmelio.echeckers.EChBoardView;
import elmelio.echeckers.R;
import common.StringUtils;

public class ComposeBoardActivity extends Activity {
  /**
   * Created on the first message click and kept for later ones.
   */
  public SoundPlayer soundPlayer;

  /**
   * Same object as App.instance.composeController; it stays null when the loader or its controller
   * is missing, which onClickMessage and onClickOperation check for.
   */
  public ComposeController boardController = null;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    ActivityStyler.applyTheme(this);
    ActivityStyler.applyFullscreen(this);
    
    super.onCreate(savedInstanceState);
    setContentView(R.layout.compose_board_game);
    
    DraughtsGameLoader loader = App.instance;
    if (loader != null && loader.composeController != null) {
      RelativeLayout boardContainer = (RelativeLayout) this.findViewById(R.id.boardContainer);
      
      // Board.
      ComposeController composeController = loader.composeController;
      this.boardController = composeController;
      // Editing always starts in Move mode, whatever mode the controller was left in.
      composeController.mode = ComposeController.EditMode.Move;
      // The holder lets onDestroy check that the controller still belongs to this activity.
      composeController.holder = new BoardControllerHolder(loader, this);
      composeController.callback = new ObjectCallback() {
        @Override
        public final void accept2(Object inputArg) {
          // Refresh the endgame information for the composed position.
          ComposeBoardActivity activity = ComposeBoardActivity.this;
          // The board is read from the activity's controller each time the callback runs, so it
          // sees the latest edits.
          ComposeController controller = activity.boardController;
          MenDatabase tablebase = MenDatabase.getInstance();
          Position position = PositionConverter.toPosition(controller.board);
          // Each side's men and kings are counted as set bits of the position's masks; for
          // example, three white men give whiteMen 3.
          int whiteMen = CommonUtils.bitCount(position.whiteMen);
          int blackMen = CommonUtils.bitCount(position.blackMen);
          int whiteKings = CommonUtils.bitCount(position.whiteKings);
          int blackKings = CommonUtils.bitCount(position.blackKings);
          EndgameHelper.getInstance();
          String info;
          // The tablebase is only asked for up to five men and no kings.
          if (blackMen + whiteMen <= 5 && blackKings + whiteKings == 0) {
            byte whiteResult = tablebase.probe(position, true);
            // Positive results below 120 are shown with one subtracted, e.g. 5 gives "White: win
            // 4; ". Negative results work the same way, e.g. -3 gives "White: lose 2; ".
            if (whiteResult > 0 && whiteResult < 120) {
              info = "White: win " + (whiteResult - 1) + "; ";
            } else if (whiteResult < 0) {
              info = "White: lose " + (-whiteResult - 1) + "; ";
            } else if (whiteResult == 0) {
              info = "White: Draw; ";
            } else if (121 == whiteResult) {
              info = "White: Unknown; ";
            } else {
              // A result of 120, or 122 and above, gives an empty string for White; for Black such
              // values add nothing.
              info = "";
            }
            byte blackResult = tablebase.probe(position, false);
            if (blackResult > 0 && blackResult < 120) {
              info = AppServices.concatPair(info, "Black: win ").append(blackResult - 1).append("; ").toString();
            } else if (blackResult < 0) {
              info = AppServices.concatPair(info, "Black: lose ").append(-blackResult - 1).append("; ").toString();
            } else if (blackResult == 0) {
              info = com.google.android.gms.internal.ads.o_2.d(info, "Black: Draw; ");
            } else if (121 == blackResult) {
              info = com.google.android.gms.internal.ads.o_2.d(info, "BLACK: Unknown; ");
            }
          } else {
            info = "-";
          }
          // An empty result leaves the label's previous text in place.
          if (!StringUtils.isEmpty(info)) {
            TextView txtInfo = (TextView) activity.findViewById(R.id.txtInfo);
            txtInfo.setText(info);
          }
        }
      };
      (composeController.boardView = new EChBoardView(this)).applySettings(
          composeController.loader.prefs.getBoolean("ShowBoardFrame", true));
      composeController.boardView.listener = composeController;
      try {
        // The last composed position is read from preferences; an empty or missing value falls
        // back to the default board code.
        if (!StringUtils.isEmpty(composeController.loader.prefs.getString("ComposedGameLastPosition", ""))) {
          composeController.board = new CheckersBoard(
              composeController.loader.prefs.getString("ComposedGameLastPosition", ""));
        } else {
          // Initialize the default board position.
          composeController.board = new CheckersBoard("_b_b_b_bb_b_b_b__b___b_b____B______W____w_w___w__w_w_w_ww_w_w_w_");
        }
        composeController.boardView.redrawBoard(composeController.board);
      } catch (Exception error) {
        // A failure in parsing or drawing is printed, and the view is still added to the container
        // below.
        error.printStackTrace();
      }
      
      View boardView = composeController.boardView;
      ViewGroup.MarginLayoutParams params =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
      boardView.setLayoutParams(params);
      
      boardContainer.addView(boardView);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The controller is app-wide, so it lets go of this screen, its board view and its callback.
    if (this.boardController != null && this.boardController.holder != null
        && this.boardController.holder.activity == this) {
      this.boardController.holder = null;
      this.boardController.callback = null;
      this.boardController.boardView = null;
    }
  }

  public void onClickCancel(View sender) {
    this.finish();
  }
  
  public void onClickMessage(View sender) {
    if (this.boardController != null) {
      final RelativeLayout containerBoardComment =
          (RelativeLayout) this.findViewById(R.id.containerBookmarkMessage);

      // Start animation.
      float containerWidth = containerBoardComment.getWidth();
        
      // Slides the comment container left by its own width over half a second; SlideOutListener handles
      // the end of the animation.
      ObjectAnimator animator = ObjectAnimator.ofFloat(containerBoardComment, 
          "translationX", containerWidth * -1);
      animator.setDuration(500);
      animator.addListener(new SlideOutListener(this, containerBoardComment, containerWidth));
      animator.start();
      
      // The player is built once from App.instance and reused on later clicks.
      if (this.soundPlayer == null) {
        App instance = App.instance;
        this.soundPlayer = 
                new SoundPlayer(instance.context, instance);
      }

      SoundPlayer player = this.soundPlayer;
      if (player == null) {
        App instance = App.instance;
        this.soundPlayer = 
                new SoundPlayer(instance.context, instance);
      }
      int streamID = this.soundPlayer.load(R.raw.sound_paper_shift);
      player.play(2.0F, streamID);
    }
  }

  public void onClickBookmark(View sender) {
  }

  public void onClickRefresh(View sender) {
    ComposeController controller = this.boardController;
    try {
      Board board = controller.board;
      // Toggle between the starting position and a board with only two pieces.
      if (board != null &&
          board.toCode().equals(
                  "_b_b_b_bb_b_b_b__b___b_b____B______W____w_w___w__w_w_w_ww_w_w_w_")) {
        controller.board = new CheckersBoard("____________________________B______W____________________________");
      } else {
        controller.board =
                new CheckersBoard("_b_b_b_bb_b_b_b__b___b_b____B______W____w_w___w__w_w_w_ww_w_w_w_");
      }
      controller.boardView.clearFigures();
      controller.boardView.redrawBoard(controller.board);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The four ToggleButtons act as one group: the pressed button keeps its own toggled state, the
   * other three are unchecked, and the controller's mode follows the pressed button.
   */
  public void onClickOperation(View sender) {
    ToggleButton btnSpecial = (ToggleButton) this.findViewById(R.id.btnMove);
    ToggleButton btnCopyFigure = (ToggleButton) this.findViewById(R.id.btnCopy);
    ToggleButton btnRemoveFigure = (ToggleButton) this.findViewById(R.id.btnRemove);
    ToggleButton btnChangeFigure = (ToggleButton) this.findViewById(R.id.btnChangeFigure);

    if (sender.getId() == R.id.btnChangeFigure) {
        // Uncheck the other operation buttons.
        btnCopyFigure.setChecked(false);
        btnRemoveFigure.setChecked(false);
        btnSpecial.setChecked(false);
        
        if (this.boardController != null) {
          this.boardController.mode = ComposeController.EditMode.ChangeFigure;
        }
    } else if (sender.getId() == R.id.btnMove) {
        // Uncheck the other operation buttons.
        btnCopyFigure.setChecked(false);
        btnRemoveFigure.setChecked(false);
        btnChangeFigure.setChecked(false);
        
        if (this.boardController != null) {
          this.boardController.mode = ComposeController.EditMode.Move;
        }
    } else if (sender.getId() == R.id.btnCopy) {
        // Uncheck the other operation buttons.
        btnSpecial.setChecked(false);
        btnRemoveFigure.setChecked(false);
        btnChangeFigure.setChecked(false);
        
        if (this.boardController != null) {
          this.boardController.mode = ComposeController.EditMode.Copy;
        }
    } else if (sender.getId() == R.id.btnRemove) {
        // Uncheck the other operation buttons.
        btnSpecial.setChecked(false);
        btnCopyFigure.setChecked(false);
        btnChangeFigure.setChecked(false);
        
        if (this.boardController != null) {
          this.boardController.mode = ComposeController.EditMode.Remove;
        }
    }
  }

  /**
   * The new game has White to move and the composed board; its other fields keep SavedBoardGame's
   * defaults, so History is empty.
   */
  public void onClickStart(View sender) {
    ComposeController controller = this.boardController;
    SavedBoardGame game = new SavedBoardGame();
    game.BeginWhites = true;
    game.BoardData = controller.board.toCode();
    App.instance.startGame(game);
    this.finish();
  }
}
