package elmelio.ui.games;

import app.chess.Board;
import app.checkers.DraughtsGameLoader;
import app.util.ObjectCallback;

import elmelio.echeckers.EChBoardView;

/**
 * A board editor as the compose screen drives it: the board, its view, the edit mode, the screen
 * that holds it and a callback run after each tap.
 */
public abstract class ComposeController implements BoardGameListener {

    /**
     * The kinds of edit a tap can make on the composed board.
     */
    public enum EditMode { ChangeFigure, Move, Copy, Remove }

    public final DraughtsGameLoader loader;

    public Board board;

    public EChBoardView boardView;

    /**
     * A new controller starts in Move mode.
     */
    public EditMode mode = EditMode.Move;

    public BoardControllerHolder holder;

    /**
     * Run after each tap.
     */
    public ObjectCallback callback;

    public ComposeController(DraughtsGameLoader loader) {
        this.loader = loader;
    }
}
