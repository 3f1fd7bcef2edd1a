/*
 * Paints the board in one pass on each draw call. The frame image goes first, and only while the
 * view is compact. Then come each cell's square image and its number, and the outline goes last.
 * Cell size and margin are read from the view on every call, so a new layout needs no update here.
 */
package app.puzzle.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The board drawn behind the figures: the frame image (while the frame is shown), the light and
 * dark squares, the outline and, if chosen, the square numbers 1 to 32 on the dark squares.
 */
public final class Board {
    public enum NumberingMode {
        NO, ALPHA_NUMERIC;

        /**
         * An alias of ALPHA_NUMERIC, not a third mode, so both names select the same cell
         * numbering.
         */
        public static final NumberingMode CELL_NUMERIC = ALPHA_NUMERIC;
    }

    /** Light and dark square images, shared by every board. */
    public static ScaledBitmap borderBitmap;
    /**
     * Painted on the dark cells, while borderBitmap is painted on the light ones; a missing image
     * leaves that cell unpainted.
     */
    public static ScaledBitmap keyboardBitmap;

    public final BoardViewBase view;
    public boolean flipped;
    public int columnCount = 8;
    public int rowCount = 8;
    public NumberingMode numbering = NumberingMode.NO;
    public ScaledBitmap background;

    private final Paint gridPaint = new Paint();
    private final Paint numberPaint = new Paint();

    public Board(BoardViewBase view, int frameResourceId) {
        this.view = view;
        background = new ScaledBitmap(view, frameResourceId);
        gridPaint.setStyle(Paint.Style.STROKE);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setAntiAlias(true);
    }

    public void setGridColor(int color) {
        gridPaint.setColor(color);
    }

    public void setStyle(int color) {
        setGridColor(color);
    }

    public void draw(Canvas canvas) {
        // The frame is stretched over a width-by-width square, matching the square size that
        // onMeasure gives the view.
        if (view.compact && background.bitmap != null)
            canvas.drawBitmap(background.bitmap, null, new Rect(0, 0, view.width, view.width), null);

        int size = view.getCellSize();
        int margin = view.getCellsMarginSize();
        numberPaint.setTextSize(size / 3f);
        for (int row = 0; row < rowCount; row++)
            for (int col = 0; col < columnCount; col++) {
                Rect rect = new Rect(margin + col * size, margin + row * size,
                        margin + (col + 1) * size, margin + (row + 1) * size);
                // A cell is dark when row plus column is odd, so the top-left cell (0,0) is light
                // and (0,1) is dark.
                boolean dark = (row + col) % 2 == 1;
                ScaledBitmap square = dark ? keyboardBitmap : borderBitmap;
                if (square != null && square.bitmap != null)
                    canvas.drawBitmap(square.bitmap, null, rect, null);
                // There are four dark cells per row, counted from the top left: row 0 col 1 gives
                // 1, row 1 col 0 gives 5, row 7 col 6 gives 32.
                if (dark && numbering != NumberingMode.NO)
                    canvas.drawText(String.valueOf(row * 4 + col / 2 + 1),
                            rect.left + 2, rect.top + numberPaint.getTextSize(), numberPaint);
            }
        // Drawn after the cells so the outline lies on top of their outer edges.
        canvas.drawRect(margin, margin, margin + columnCount * size, margin + rowCount * size, gridPaint);
    }
}
