/*
 * When a figure's fade-out animation ends, this clears its cell in the view's figure grid and asks
 * the view to redraw.
 */
package app.puzzle.render;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import elmelio.ui.games.CustomDraw;

/**
 * Takes a faded-out figure off the board, unless another figure has taken its cell meanwhile.
 */
public final class RemoveFigureListener extends AnimatorListenerAdapter {
    public final BoardView view;
    public final int row;
    public final int col;
    public final CustomDraw draw;

    public RemoveFigureListener(BoardView view, int row, int col, CustomDraw draw) {
        this.view = view;
        this.row = row;
        this.col = col;
        this.draw = draw;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Compared by identity: a figure that moved onto this cell during the fade is a different
        // object, so it stays.
        if (view.getFigures()[row][col] == draw)
            view.getFigures()[row][col] = null;
        view.invalidate();
    }
}
