package app;

import elmelio.ui.games.BoardInput;

/**
 * How board taps are read on the main screen: the input mode and the cells of the move being
 * entered.
 */
public final class InputState {
    /**
     * Every field but mode is an untyped Object; readers cast back to what was stored.
     */
    public BoardInput.Mode mode;
    public Object selectedCell;
    public Object targetCell;
    public Object capturedCells;
    public Object lastMove;
    public Object hintMove;
    public Object settings;
}
