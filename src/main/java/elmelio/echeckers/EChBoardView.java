/*
 * Android view that lays out and configures a square checkers board on top of BoardViewBase.
 * createBoard builds the render Board from the current skin and the numbering preference, and
 * createCell makes each PieceCell with drawables for dark and light squares. updateCellBounds
 * places every cell as a Rect using getCellSize and getCellsMarginSize, both of which depend on
 * whether the skin has a border. setRotated and updateCellNumbering change state and then redraw,
 * so the drawn board follows the new rotation or numbering.
 */
package elmelio.echeckers;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import app.util.App;
import util.DensityUtil;

import app.checkers.DraughtsGameLoader;
import app.checkers.PieceCell;
import app.checkers.SkinManager;

import app.board.BoardInfo;
import app.board.BoardViewBase;
import app.cell.CellState;

import app.puzzle.render.Board;
import app.puzzle.render.ScaledBitmap;

import java.util.ArrayList;
import java.util.Hashtable;

import elmelio.ui.games.BoardCell;
import elmelio.ui.games.CustomDraw;

public class EChBoardView
extends BoardViewBase
{
    /**
     * Sets the defaults of a 480 by 480, visible, unrotated view with no board or listeners before
     * init(context) runs; skin is cleared only after init returns.
     */
    public EChBoardView(Context context)
    {
        super(context);

        this.dirty = false;
        this.board = null;
        this.visible = true;
        this.width = 480;
        this.height = 480;
        this.rotated = false;
        this.positionsPaint = this.getPositionsPaint();
        this.listener = null;
        this.figures = null;
        this.selectedFigure = null;
        this.cells = null;
        this.markedCells = new Hashtable<>();
        this.getFPSPaint();
        this.cancelIcon = new CustomDraw(this, R.drawable.btn_cancel);
        this.selectedPosition = null;
        this.targetPosition = null;
        this.moveListener = null;
        // allocated but not stored
        new ArrayList<>();
        new ArrayList<>();
        this.moveAnimator = null;

        this.init(context);
        this.skin = null;
    }

    /**
     * Chooses CELL_NUMERIC when the numbering preference is on and NO otherwise, and redraws only
     * when the board's mode actually changes; board must already exist.
     */
    public final void updateCellNumbering()
    {
        Board.NumberingMode desiredNumbering = null;
        if (this.isAlphaNumeric())
            desiredNumbering = Board.NumberingMode.CELL_NUMERIC;
        else
            desiredNumbering = Board.NumberingMode.NO;

        if (this.board.numbering != desiredNumbering) {
            this.board.numbering = desiredNumbering;
            this.redraw();
            this.invalidate();
        }
    }

    @Override
    @TargetApi(11)
    public final void setRotated(boolean rotated)
    {
        // Does nothing when the requested value equals the current one.
        if (rotated != this.rotated)
            try {
                if (rotated)
                    this.setRotation(180);
                else
                    this.setRotation(0);

                // rotated is stored before the refresh because updateCellBounds reads it to pick
                // the one-pixel inset.
                this.rotated = rotated;
                this.redraw();
                this.updateCellBounds();
                this.arrangeFigures();
            }
            catch (Exception ex) {
            }
    }

    @Override
    public final void createBoard()
    {
        int frameResourceId = this.getSkin().frameResourceId;
        int firstBitmapId = this.getSkin().firstBitmapId;
        int secondBitmapId = this.getSkin().secondBitmapId;
        int numberingStyle = this.getSkin().numberingStyle;
        int boardDimension = this.getCellCount();

        // alphanumeric
        Board.NumberingMode desiredNumbering = Board.NumberingMode.NO;
        if (this.isAlphaNumeric())
            desiredNumbering = Board.NumberingMode.CELL_NUMERIC;

        Board myBorderedBoard = new Board(this, frameResourceId);
        myBorderedBoard.flipped = false;
        myBorderedBoard.columnCount = boardDimension;
        myBorderedBoard.rowCount = boardDimension;

        myBorderedBoard.numbering = desiredNumbering;
        ((ScaledBitmap) myBorderedBoard.background).redrawNeeded = true;
        
        // Border and keyboard bitmaps are static on Board, so each is loaded once, when it is
        // still null and the skin's id is positive, and is then kept for later boards.
        if (Board.borderBitmap == null
            && firstBitmapId > 0)
            Board.borderBitmap = new ScaledBitmap(this, firstBitmapId);

        if (Board.keyboardBitmap == null
            && secondBitmapId > 0)
            Board.keyboardBitmap = new ScaledBitmap(this, secondBitmapId);

        myBorderedBoard.setStyle(numberingStyle);

        this.board = myBorderedBoard;
    }

    @Override
    public int getCellSize()
    {
        if (this.getSettingsSkin().borderStyle == BoardInfo.BorderStyle.WITH_BORDER)
            return super.getCellSize();

        // Without a border, 20 pixels are held back and the rest is split evenly; e.g. width 480
        // with 8 cells gives 460/8 = 57 by integer division.
        return (this.width - 20) / this.getCellCount();
    }

    @Override
    public int getCellsMarginSize()
    {
        if (this.getSettingsSkin().borderStyle == BoardInfo.BorderStyle.WITH_BORDER)
            return super.getCellsMarginSize();

        int cellSize = this.getCellSize();
        // Centres the grid in the leftover width: (480 - 8*57)/2 = 12 for the example above.
        return (this.width - (this.getCellCount() * cellSize)) / 2;
    }

    public DraughtsGameLoader getSettings()
    {
        return App.settings;
    }

    @Override
    public BoardInfo getSettingsSkin()
    {
        return SkinManager.get(this.getContext()).getBoardInfo();
    }

    @Override
    public final void updateCellBounds()
    {
        int cellSize = this.getCellSize();
        int offset = this.getCellsMarginSize();
        int boardSize = this.getCellCount();

        int left1 = 0;
        int top1 = 0;
        int left2 = 0;
        int top2 = 0;

        boolean rotated = this.rotated;

        // Unrotated cells are inset by one pixel on the left and top, rotated ones by one pixel on
        // the right and bottom. With size 57 and offset 12, cell (0,0) spans 13..69 unrotated and
        // 12..68 rotated.
        left1 = offset + (rotated ? 0 : 1);
        top1 = offset + (rotated ? 0 : 1);

        left2 = offset + cellSize + (rotated ? -1 : 0);
        top2 = offset + cellSize + (rotated ? -1 : 0);

        for (int j = 0; j < boardSize; j++)
            for (int k = 0; k < boardSize; k++)
            {
                int cellLeft = j * cellSize;
                int cellTop = k * cellSize;

                Rect rect = new Rect(cellLeft + left1, cellTop + top1, cellLeft + left2, cellTop + top2);
                // Cells are indexed row first: k is the row taken from cellTop and j the column.
                this.getCells()[k][j].setBounds(rect);
            }
    }

    @Override
    public final BoardCell createCell(Context context, int x, int y)
    {
        boolean dark = false;
        // Squares whose coordinates sum to an odd number are dark and get the full set of
        // drawables.
        if ((x + y) % 2 == 1)
            dark = true;

        BoardInfo skin = SkinManager.get(context).getBoardInfo();

        PieceCell cell = new PieceCell();
        cell.normalDrawable = null;
        cell.selectedDrawable = null;
        cell.disabledDrawable = null;
        // A one-dip pixel size of 2 is raised to 3, and anything below 1 is raised to 1 for the
        // stroke width.
        int density = (int) DensityUtil.dipToPixels(1, context);
        if (density == 2)
            density = 3;

        cell.strokeWidth = Math.max(1, density);

        if (dark)
        {
            // mutate gives each cell its own drawable state, so changing one cell's drawable does
            // not show on other cells.
            cell.normalDrawable = cell.drawable = context.getResources().getDrawable(skin.secondBitmapId).mutate();
            cell.disabledDrawable = context.getResources().getDrawable(skin.disabledBitmapId).mutate();
            cell.selectedDrawable = context.getResources().getDrawable(skin.secondBitmapId).mutate();
            cell.lightDrawable = context.getResources().getDrawable(skin.lightBitmapId).mutate();
        }
        else {
            // Light squares get a drawable only when the skin gives a positive id; otherwise their
            // drawables stay null.
            if (skin.firstBitmapId > 0)
                cell.normalDrawable = cell.drawable = context.getResources().getDrawable(skin.firstBitmapId).mutate();
        }

        cell.setState(CellState.None);
        return cell;
    }

    /**
     * False when settings are null or when the BoardNumbersKey preference is unset or false.
     */
    @Override
    public final boolean isAlphaNumeric()
    {
        return ((this.getSettings() != null
            && this.getSettings().preferences.getBoolean("BoardNumbersKey", false)));
    }

    /**
     * Only calls super; none of the defaults set by the one-argument constructor are applied here.
     */
    public EChBoardView(Context context, AttributeSet set)
    {
        super(context, set);
    }
}
