package elmelio.ui.games;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A figure on the board: one drawable resource placed in a square of the given size. The
 * setters named after the animated properties redraw the owning view.
 */
public final class CustomDraw {
    public final View view;
    public final Drawable image;

    public CustomDraw(View view, int drawableResId) {
        this.view = view;
        // mutate() keeps the alpha set here from changing other drawables loaded from the same
        // resource.
        this.image = view.getResources().getDrawable(drawableResId).mutate();
    }

    /**
     * A square: with 10, 20 and 40 the bounds run from 10,20 to 50,60.
     */
    public void arrange(int left, int top, int size) {
        image.setBounds(left, top, left + size, top + size);
    }

    public Rect getBounds() {
        return image.getBounds();
    }

    /**
     * Moves sideways and keeps the width and height.
     */
    public void setLeftInvalidate(int left) {
        Rect b = image.getBounds();
        image.setBounds(left, b.top, left + b.width(), b.bottom);
        view.invalidate();
    }

    public void setTopInvalidate(int top) {
        setTop(top);
        view.invalidate();
    }

    /**
     * Moves vertically and keeps the height, without redrawing, so the caller invalidates.
     */
    public void setTop(int top) {
        Rect b = image.getBounds();
        image.setBounds(b.left, top, b.right, top + b.height());
    }

    public void setAlpha(int alpha) {
        image.setAlpha(alpha);
        view.invalidate();
    }

    public void draw(Canvas canvas) {
        image.draw(canvas);
    }
}
