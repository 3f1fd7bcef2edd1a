/*
 * Draws an 8 by 8 square board of cells and figures and turns taps into cell coordinates for a
 * listener. The cell and figure grids are indexed [row][column] and created lazily. Both are
 * positioned from the view width: cell rectangles through updateCellBounds, and figure pixel
 * positions through cellX, cellY and getFigureSize. init must run before drawing so that every
 * cell exists and has bounds, and onSizeChanged recomputes both layouts when the size changes.
 * Figures are placed, moved, faded in and faded out with property animators handed to post, and
 * the figure last placed or moved is kept in selectedFigure and drawn above the rest.
 */
package app.puzzle.render;

import app.async.callbacks.UiTaskRunnable;
import app.util.ObjectCallback;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import elmelio.ui.games.BoardCell;
import elmelio.ui.games.BoardGameListener;
import elmelio.ui.games.CustomDraw;

import app.game.Position;

import app.cell.CellState;

public class BoardView extends BoardViewBase implements View.OnTouchListener {
    public Paint positionsPaint;
    public BoardGameListener listener;
    public BoardCell[][] cells;
    public CustomDraw[][] figures;
    /**
     * Figure drawn last, above all others; set by placeFigure and moveFigure, and cleared when
     * that figure is removed or the board is emptied.
     */
    public CustomDraw selectedFigure;

    /**
     * Every cell passed to markCell, mapped to its position, so that clearMarks can reset them; a
     * cell marked twice stays one key.
     */
    public Hashtable<BoardCell, Position> markedCells;

    public BoardView(Context context, AttributeSet set) {
        super(context, set);
        positionsPaint = getPositionsPaint();
        listener = null;
        figures = null;
        selectedFigure = null;
        cells = null;
        markedCells = new Hashtable<>();
        getFPSPaint();
    }

    /**
     * Unlike the two-argument constructor, this leaves listener, figures, selectedFigure and cells
     * at Java's default null, which the lazy getters handle.
     */
    public BoardView(Context context) {
        super(context);
        positionsPaint = getPositionsPaint();
        markedCells = new Hashtable<>();
    }

    /**
     * Created on first use as [row][column] with empty slots; init fills them.
     */
    public BoardCell[][] getCells() {
        if (cells == null) {
            cells = new BoardCell[getYCellCount()][getXCellCount()];
        }
        return cells;
    }

    @Override
    public int getCellsMarginSize() {
        // With width 500 outside compact mode, the usable width is 496 and the margin is (500 -
        // 496) / 2 = 2; in compact mode the cell is 55 and the margin is (500 - 55 * 8) / 2 = 30.
        if (!compact)
            return (width - (width - 4) / 8 * 8) / 2;
        else
            return (width - getCellSize() * getCellCount()) / 2;
    }

    @Override
    public int getCellSize() {
        // Outside compact mode the usable width keeps a 4 px border and is rounded down to a multiple of 8
        if (!compact)
            return (width - 4) / 8 * 8 / getCellCount();
        else {
            // The whole width is divided into nine cells, so about half a cell remains as margin
            // on each side; width 500 gives a 55 px cell.
            int compactCellCount = getCellCount() + 1;
            return (width) / compactCellCount;
        }
    }

    /**
     * A tenth of the cell on each side: a 62 px cell gives a 6 px margin and a 50 px figure.
     */
    public int getFigureMarginSize() {
        return getCellSize() / 10;
    }

    public int getFigureSize() {
        return getCellSize() - getFigureMarginSize() * 2;
    }

    public int getXCellCount() {
        return getCellCount();
    }

    public int getYCellCount() {
        return getCellCount();
    }

    public int getCellCount() {
        return 8;
    }

    public BoardCell createCell(Context context, int i, int j) {
        return null;
    }

    /**
     * i runs over columns and j over rows, and right and bottom are inclusive, hence the -1. With
     * margin 2 and cell 62, the cell in column 1, row 0 gets left 64, top 2, right 125, bottom 63.
     * Each cell must already exist, so init creates them first.
     */
    public void updateCellBounds() {
        for (int i = 0; i < getCellCount(); ++i)
            for (int j = 0; j < getCellCount(); ++j) {
                BoardCell cell = getCells()[j][i];
                cell.setCellBounds(new Rect(
                        getCellsMarginSize() + (getCellSize()) * i,
                        getCellsMarginSize() + (getCellSize()) * j,
                        getCellsMarginSize() + (getCellSize()) * i + getCellSize() - 1,
                        getCellsMarginSize() + (getCellSize()) * j + getCellSize() - 1
                ));
            }
    }

    public Paint getFPSPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(getFigureSize());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    public Paint getPositionsPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(getPositionsFontSize());
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    /**
     * Half of the side margin, so at width 500 outside compact mode it is only 1 px; onSizeChanged
     * rebuilds the paint with it.
     */
    public int getPositionsFontSize() {
        return getCellsMarginSize() / 2;
    }

    public CustomDraw[][] getFigures() {
        if (figures == null) {
            figures = new CustomDraw[getYCellCount()][getXCellCount()];
        }
        return figures;
    }

    /**
     * Takes the column and then the row, while the array is indexed row first.
     */
    public final boolean hasFigure(int x, int y) {
        return getFigures()[y][x] != null;
    }

    /**
     * Every cell is recorded for clearMarks, but only cells whose x + y is odd get the state: for
     * (3, 4) the sum 7 applies it, for (3, 3) it does not.
     */
    public final void markCell(Position position, CellState state) {
        BoardCell cell = getCells()[position.y][position.x];
        markedCells.put(cell, position);
        if ((position.y + position.x) % 2 == 1) {
            cell.setState(state);
        }
    }

    /**
     * Sets every recorded cell back to None and drops it from the table, whether or not markCell
     * changed its state.
     */
    public final void clearMarks() {
        Dictionary<BoardCell, Position> dictionary = markedCells;
        for (Enumeration<BoardCell> e = dictionary.keys(); e.hasMoreElements(); ) {
            BoardCell cell = e.nextElement();
            cell.setState(CellState.None);
            Position pos = dictionary.get(cell);
            if (pos != null) {
                dictionary.remove(cell);
            }
        }
    }

    /**
     * The grid is updated at once, before any animation runs, so later lookups find the figure at
     * its target. An empty source slot makes the call return early, and the callback is then never
     * reached.
     */
    public final void moveFigure(int fromX, int fromY, int toX, int toY, final ObjectCallback callback) {
        CustomDraw draw = getFigures()[fromY][fromX];
        if (draw == null) return;

        // Target pixel position of the figure's top-left corner, including the figure margin; the
        // current bounds are compared with it to decide which axes need animating.
        int newX = cellX(toX);
        int newY = cellY(toY);

        getFigures()[toY][toX] = draw;
        getFigures()[fromY][fromX] = null;
        selectedFigure = draw;

        Rect bounds = draw.getBounds();
        // Only one of the animators needs to invalidate the view; the left one does when it runs
        boolean useInvalidate = true;

        ArrayList<Animator> list = new ArrayList<Animator>();

        if (bounds.left != newX) {
            // ObjectAnimator sets the value through the matching setter on CustomDraw, here
            // setLeftInvalidate.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(draw, "leftInvalidate", new int[]{bounds.left, newX});
            list.add(objectAnimator);
            useInvalidate = false;
        }
        if (bounds.top != newY) {
            // When the figure moves only vertically no left animator exists, so the top animator
            // takes the invalidating setter instead.
            ObjectAnimator objectAnimator = useInvalidate ?
                    ObjectAnimator.ofInt(draw, "topInvalidate", new int[]{bounds.top, newY}) :
                    ObjectAnimator.ofInt(draw, "top", new int[]{bounds.top, newY});
            list.add(objectAnimator);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // If neither coordinate changes, the list is empty and the set still carries the callback
        // listener.
        animatorSet.playTogether(list);
        animatorSet.setDuration(250);
        if (callback != null) {
            animatorSet.addListener(new MoveEndListener(callback));
        }
        // The set is handed to the view's message queue through post rather than started here.
        UiTaskRunnable task = new UiTaskRunnable();
        task.second = null;
        task.first = animatorSet;
        post(task);
    }

    public final int cellY(int y) {
        // Pixel offset of a figure: margin + index * cellSize + figureMargin; with 2, 62 and 6,
        // index 1 gives 70, and cellX uses the same formula.
        return getCellsMarginSize() + y * (getCellSize()) + getFigureMarginSize();
    }

    public final int cellX(int x) {
        return getCellsMarginSize() + x * (getCellSize()) + getFigureMarginSize();
    }

    public final ObjectAnimator appearFigure(CustomDraw draw, int x, int y, boolean animate,
                                             long startDelay) throws Exception {
        // Bounds are checked before the draw is touched, so an out-of-range call throws and leaves
        // the figure unchanged.
        if (x < 0 || x >= getCellCount() || y < 0 || y >= getCellCount())
            throw new Exception("Invalid positions.");
        draw.arrange(cellX(x), cellY(y), getFigureSize());
        if (animate) {
            // Alpha is set to 0 at once so the figure stays hidden during startDelay instead of
            // showing fully before the fade.
            draw.setAlpha(0);
            ObjectAnimator objectAnimator =
                    ObjectAnimator.ofInt(draw, "alpha", new int[]{0, 255});
            objectAnimator.setDuration(250);
            objectAnimator.setStartDelay(startDelay);
            post(new UiTaskRunnable(objectAnimator));
            return objectAnimator;
        }
        return null;
    }

    public final void placeFigure(CustomDraw draw, int x, int y, boolean animate) throws Exception {
        // Called first so that an invalid position throws before the grid changes.
        appearFigure(draw, x, y, animate, 0);
        getFigures()[y][x] = draw;
        selectedFigure = draw;
        // Without animation this method posts nothing, so it invalidates the view itself.
        if (!animate) {
            invalidate();
        }
    }

        /**
         * Empties the grid without invalidating, so the old figures stay on screen until something
         * else redraws the view.
         */
        public final void clearFigures() {
            int xCellCount = getXCellCount();
            int yCellCount = getYCellCount();
            for (int i = 0; i < xCellCount; ++i)
                for (int j = 0; j < yCellCount; ++j) {
                    getFigures()[j][i] = null;
                }
            selectedFigure = null;
        }

    public final void removeFigure(int x, int y, boolean animate) throws Exception {
        if (x < 0 || x >= getCellCount() || y < 0 || y >= getCellCount())
            throw new Exception("Invalid positions.");
        CustomDraw draw = getFigures()[y][x];
        // Cleared before the null check; when the slot and selectedFigure are both null nothing
        // changes.
        if (selectedFigure == draw) selectedFigure = null;
        if (draw != null) {
            // An immediate removal only clears the slot and does not invalidate the view.
            if (!animate) {
                getFigures()[y][x] = null;
            } else {
                // With animation the figure stays in the grid while it fades from 255 to 0 over
                // 250 ms; the listener receives the view, row, column and figure.
                final CustomDraw removedDraw = getFigures()[y][x];
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(removedDraw, "alpha", new int[]{255, 0});
                objectAnimator.setDuration(250);
                objectAnimator.addListener(new RemoveFigureListener(this, y, x, removedDraw));

                post(new UiTaskRunnable(objectAnimator));
            }
        }
    }

    /**
     * Repositions every figure from the current cell size, so figures follow a new layout after a
     * size change.
     */
    public void arrangeFigures() {
        int xCellCount = getXCellCount();
        int yCellCount = getYCellCount();
        for (int i = 0; i < xCellCount; ++i)
            for (int j = 0; j < yCellCount; ++j) {
                CustomDraw draw = getFigures()[j][i];
                if (draw != null) {
                    draw.arrange(cellX(i), cellY(j), getFigureSize());
                }
            }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int xCellCount = getXCellCount();
        int yCellCount = getYCellCount();
        for (int j = 0; j < yCellCount; ++j)
            for (int i = 0; i < xCellCount; ++i) {
                // Cells in state None are skipped, so only marked cells are drawn, all beneath the
                // figures.
                if (getCells()[j][i].state != CellState.None)
                    getCells()[j][i].drawCell(canvas);
            }
        drawFigures(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height is forced to the width to keep the board square. The width must be set before the
        // paint, cell bounds and figure positions are rebuilt, since each is derived from it.
        width = w;
        height = width;
        positionsPaint = getPositionsPaint();
        updateCellBounds();
        arrangeFigures();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // While locked, the touch is refused and no redraw is requested.
        if (locked) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Pixel to cell index: with margin 2 and cell 62, a tap at x = 140 gives (140 - 2) /
            // 62 = 2. Integer division truncates toward zero, so a tap slightly inside the margin
            // also gives 0, and the values reach the listener without a range check.
            int x = ((int) event.getX() - getCellsMarginSize()) / getCellSize();
            int y = ((int) event.getY() - getCellsMarginSize()) / getCellSize();
            if (listener != null)
                listener.onCellTapped(x, y);
        }
        invalidate();
        return true;
    }

    public final void drawFigure(Canvas canvas, CustomDraw figure) {
        // Each figure is turned 180 degrees about its own centre, so its place on the board is
        // kept and only its image is flipped.
        if (rotated) {
            Rect rect = figure.getBounds();
            canvas.save();
            canvas.rotate(180, rect.centerX(), rect.centerY());
            figure.draw(canvas);
            canvas.restore();
        } else
            figure.draw(canvas);
    }

    public void drawFigures(Canvas canvas) {
        int xCellCount = getXCellCount();
        int yCellCount = getYCellCount();
        // The selected figure is skipped here and drawn afterwards, so it appears above every
        // other figure, also while it animates across them.
        for (int j = 0; j < yCellCount; ++j)
            for (int i = 0; i < xCellCount; ++i) {
                CustomDraw draw = getFigures()[j][i];
                if (draw != null && draw != selectedFigure)
                    drawFigure(canvas, draw);
            }
        if (selectedFigure != null)
            drawFigure(canvas, selectedFigure);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final boolean dispatchHoverEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_HOVER_MOVE) {
        }
        return super.dispatchHoverEvent(event);
    }

      /**
       * Must run before the first draw: it creates every cell through createCell, passing the row
       * index before the column, and then lays them out.
       */
      public final void init(Context context) {
            initBase();
            // Any board bitmap is resized to a square one pixel smaller than the width.
            if (resourceHolder != null) {
                ScaledBitmap scaledBitmap = (ScaledBitmap) resourceHolder.value;
                if (scaledBitmap != null) {
                    scaledBitmap.resize(width - 1, width - 1);
                }
            }
            setFocusable(true);
            setOnTouchListener(this);
            int xCellCount = getXCellCount();
            int yCellCount = getYCellCount();

            for (int i = 0; i < xCellCount; ++i)
                for (int j = 0; j < yCellCount; ++j) {
                    BoardCell cell = createCell(context, j, i);
                    getCells()[j][i] = cell;
                }
            updateCellBounds();
        }
}
