/*
 * Holds what one board square needs to paint itself: its square images, a mark state and a piece.
 * Painting is left to whichever image is in drawable.
 */
package elmelio.ui.games;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.cell.CellState;
import app.chess.Piece;

/**
 * One square of the board: its square images, its mark state and the paint of its frame.
 */
public abstract class BoardCell {
    public CellState state = CellState.None;

    public Drawable drawable;
    public Drawable normalDrawable;
    public Drawable selectedDrawable;
    public Drawable disabledDrawable;
    public Drawable lightDrawable;

    public Drawable activeMarker;
    public Drawable areaMarker;

    public Rect bounds = new Rect();
    public Rect cellRect = new Rect();
    public Paint paint = new Paint();
    public int strokeWidth = 1;
    public Piece piece;

    public void setPiece(Piece piece) {
        this.piece = piece;
    }

    /**
     * Places the cell and its square images at the given screen rectangle.
     */
    public void setBounds(Rect rect) {
        // bounds and cellRect end up as the same Rect object, so a change to one shows in the
        // other. Only the four named images get positioned, not drawable or the markers.
        bounds = rect;
        Drawable[] drawables = {normalDrawable, selectedDrawable, disabledDrawable, lightDrawable};
        for (Drawable d : drawables)
            if (d != null)
                d.setBounds(rect);
        setCellBounds(rect);
    }

    public void setCellBounds(Rect rect) {
        cellRect = rect;
    }

    /**
     * The state is only stored; nothing here redraws.
     */
    public void setState(CellState cellState) {
        state = cellState;
    }

    public void drawCell(Canvas canvas) {
        // This forwards to draw, so a subclass that overrides draw changes both.
        draw(canvas);
    }

    public void draw(Canvas canvas) {
        // Nothing is painted until drawable is assigned.
        if (drawable != null)
            drawable.draw(canvas);
    }
}
