/*
 * Draws a summary strip from two PieceCounts: one row of circles per side, a score after each row,
 * and a free-text message below. Callers pass in the counts and the text through the setters,
 * which store them and request a redraw. onDraw then lays everything out on a grid whose step is
 * the larger of the cell size and the piece size plus two.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.util.Stopwatch;

import checkers.PieceCounts;

import util.DensityUtil;

/**
 * Strip above the board: a row per side with its kings, its men and the places of its captured
 * pieces, the side's score, and a message line.
 */
public class CheckersGadgetView extends View {
    public enum GameType {Checkers}

    public GameType type = GameType.Checkers;
    public boolean compact;
    public String caption = "";
    public String message = "";
    public int backgroundColor;
    public int cellSize;
    public int pieceSize = 12;
    public int piecesPerSide = 12;
    public ArrayList<Object> whiteFigures = new ArrayList<>();
    public ArrayList<Object> blackFigures = new ArrayList<>();
    public ArrayList<Object> whiteCaptured = new ArrayList<>();
    public ArrayList<Object> blackCaptured = new ArrayList<>();
    public int whiteCount;
    public int blackCount;
    public Stopwatch whiteTimer;
    public Stopwatch blackTimer;
    public PieceCounts whitePieces;
    public PieceCounts blackPieces;

    private int whiteColor = 0xFFFFFFFF;
    private int blackColor = 0xFF000000;
    private int whiteBorderColor = 0xFF808080;
    private int blackBorderColor = 0xFF808080;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckersGadgetView(Context context) {
        super(context);
    }

    public CheckersGadgetView(Context context, AttributeSet set) {
        super(context, set);
        init(context, set);
    }

    public void init(Context context, AttributeSet set) {
        // Only the two-argument constructor runs init, so a view built in code keeps cellSize at 0
        // and the default text size until init is called.
        cellSize = (int) DensityUtil.dpToPx(16, context);
        border.setStyle(Paint.Style.STROKE);
        text.setColor(0xFFFFFFFF);
        // The text is three quarters of a cell, so a 32px cell gives 24px text.
        text.setTextSize(cellSize * 3 / 4f);
    }

    public void setColors(int size, int white, int black, int whiteBorder, int blackBorder) {
        // These values are only stored; the new look appears after refresh or after a setter that
        // invalidates.
        pieceSize = size;
        whiteColor = white;
        blackColor = black;
        whiteBorderColor = whiteBorder;
        blackBorderColor = blackBorder;
    }

    public void setStyle(int size, int white, int black, int whiteBorder, int blackBorder) {
        setColors(size, white, black, whiteBorder, blackBorder);
    }

    public void refresh() {
        invalidate();
    }

    public void setEvaluations(PieceCounts white, PieceCounts black) {
        whitePieces = white;
        blackPieces = black;
        // Both arguments must be non-null. The counts are copied at call time, but the drawing
        // reads the objects themselves, so later changes to them show on the next redraw.
        whiteCount = white.pieceCount;
        blackCount = black.pieceCount;
        invalidate();
    }

    public void setScorers(PieceCounts white, PieceCounts black) {
        setEvaluations(white, black);
    }

    public void showPieces(PieceCounts white, PieceCounts black) {
        setEvaluations(white, black);
    }

    public void setText(String text) {
        message = text;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        // For example, with cellSize 32 and pieceSize 12 the step is 32: the white row centres at
        // y 16, the black row at 48, and with 24px text the message baseline sits at 88.
        int step = Math.max(cellSize, pieceSize + 2);
        drawSide(canvas, whitePieces, whiteColor, whiteBorderColor, step / 2, step);
        drawSide(canvas, blackPieces, blackColor, blackBorderColor, step * 3 / 2, step);
        canvas.drawText(message, step / 2f, step * 2 + text.getTextSize(), text);
    }

    /**
     * Kings come first and carry a dot in the border colour; captured pieces are empty rings.
     */
    private void drawSide(Canvas canvas, PieceCounts counts, int color, int borderColor, int y, int step) {
        if (counts == null)
            return;
        float r = pieceSize / 2f;
        fill.setColor(color);
        border.setColor(borderColor);
        // With 12 slots, 9 pieces and 2 kings, slots 0 and 1 are filled and dotted, slots 2 to 8
        // are filled, and slots 9 to 11 are bare rings.
        for (int i = 0; i < piecesPerSide; i++) {
            float x = step / 2f + i * step;
            if (i < counts.pieceCount)
                canvas.drawCircle(x, y, r, fill);
            canvas.drawCircle(x, y, r, border);
            if (i < counts.kingCount) {
                // The dot reuses the fill paint in the border colour, then the side colour is
                // restored so the next slot fills correctly.
                fill.setColor(borderColor);
                canvas.drawCircle(x, y, r / 3, fill);
                fill.setColor(color);
            }
        }
        // The score sits one step past the last slot, with its baseline r below the row centre.
        canvas.drawText(String.valueOf(counts.score), step / 2f + piecesPerSide * step, y + r, text);
    }
}
