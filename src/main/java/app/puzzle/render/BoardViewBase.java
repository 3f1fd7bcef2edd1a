package app.puzzle.render;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import util.ObjectHolder;

/**
 * Root of the board views: the view size, its flags, the board drawable and the holder of the
 * frame image drawn around the cells.
 */
public abstract class BoardViewBase extends View {
    public int width;
    public int height;
    public boolean compact;
    public boolean locked;
    public boolean rotated;
    public boolean dirty;
    public boolean visible;
    /** Shows the frame: the cells shrink to leave a border where the frame image is drawn. */
    public boolean initialLayout;
    public ObjectHolder resourceHolder;
    public Board board;

    /**
     * This constructor leaves width and height at 0 and visible false. The other one sets 480 by
     * 480 and visible true.
     */
    public BoardViewBase(Context context) {
        super(context);
    }

    public BoardViewBase(Context context, AttributeSet set) {
        super(context, set);
        dirty = false;
        board = null;
        visible = true;
        width = 480;
        height = 480;
        rotated = false;
    }

    public abstract int getCellSize();

    public abstract int getCellsMarginSize();

    public void createBoard() {
    }

    /**
     * Builds the board drawable; its background, the frame image, goes to resourceHolder.
     */
    public void initBase() {
        createBoard();
        // A new holder is made on every call. It holds the frame only when createBoard set board.
        resourceHolder = new ObjectHolder();
        if (board != null)
            resourceHolder.value = board.background;
    }

    /**
     * Applies the frame setting and lays the cells and figures out again.
     */
    public void updateLayout() {
        // compact follows initialLayout only here, so setting initialLayout alone has no effect
        // until updateLayout.
        compact = initialLayout;
        // Passing the same old and new size makes the view lay out again without a real resize.
        onSizeChanged(width, height, width, height);
    }

    public void redraw() {
        invalidate();
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
        invalidate();
    }

    /**
     * The board is square: as high as it is wide.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored and the width is used for both sides.
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (board != null)
            board.draw(canvas);
    }
}
