/*
 * Draws a board cell. When a drawable is set, its image shows only for marked states and the
 * paint's rectangle uses the drawable's bounds.
 */
package app.checkers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.board.MarkerDrawable;
import app.cell.CellState;

public final class PieceCell extends MarkerDrawable {

    @Override
    public final void draw(Canvas canvas) {
        Drawable drawable = this.drawable;
        Paint paint = this.paint;
        if (drawable != null) {
            CellState state = this.state;
            // The image is only shown for marked cells; the frame is always drawn.
            if (state != CellState.None && state != CellState.Possible) {
                drawable.draw(canvas);
            }
            // Drawn after the image, so the frame paints over it.
            canvas.drawRect(drawable.getBounds(), paint);
            return;
        }
        // Without a drawable, only the frame at this.bounds is drawn.
        canvas.drawRect(this.bounds, paint);
    }
}
