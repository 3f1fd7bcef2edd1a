/*
 * Builds a skin-driven board: createBoard releases the static border and keyboard bitmaps, makes a
 * new render Board from the skin's resource ids and the cell count, and loads fresh bitmaps. The
 * skin is loaded lazily by getSkin from getSettingsSkin, which a subclass must override, and also
 * picks the piece drawables by colour and upper flag. applySettings reruns bounds, arrangement and
 * layout and then repaints.
 */
package app.board;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import app.chess.Piece;
import app.game.Color2;
import app.puzzle.render.Board;
import app.puzzle.render.ScaledBitmap;

import elmelio.ui.games.CustomDraw;

public class BoardViewBase extends BoardView
{
    /**
     * Cached skin; null until getSkin first runs, and reset to null by the two-argument
     * constructor.
     */
    public BoardInfo skin;

    public BoardViewBase(Context context)
	{
        super(context);
    }

    public BoardViewBase(Context context, AttributeSet attrs)
	{
        super(context, attrs);
        skin = null;
    }

    @Override
    public void createBoard()
    {
        // These bitmaps live in static fields shared by every instance, so recycling them here
        // affects all views; they are nulled so the checks below recreate them for this skin.
        if(Board.borderBitmap != null)
        {
            if(Board.borderBitmap.bitmap != null)
            {
                Board.borderBitmap.bitmap.recycle();
            }

            Board.borderBitmap = null;
        }

        if(Board.keyboardBitmap != null)
        {
            if(Board.keyboardBitmap.bitmap != null)
            {
                Board.keyboardBitmap.bitmap.recycle();
            }

            Board.keyboardBitmap = null;
        }

        // getSkin throws a RuntimeException here when getSettingsSkin has not been overridden.
        final int boardColor = getSkin().frameResourceId;
        final int boardBorder = getSkin().firstBitmapId;
        final int boardKeybord = getSkin().secondBitmapId;
        int cellCount = getCellCount();
        boolean alphaNumeric = isAlphaNumeric();

        Board board = new Board(BoardViewBase.this, boardColor);
        board.flipped = false;
        board.columnCount = cellCount;
        board.rowCount = cellCount;
        if (!alphaNumeric) {
            board.numbering = Board.NumberingMode.NO;
        } else
        {
            board.numbering = Board.NumberingMode.ALPHA_NUMERIC;
        }
        board.background.redrawNeeded = true;
        // A bitmap is created only for a positive resource id; an id of zero or less leaves the
        // field null.
        if (Board.borderBitmap == null && boardBorder > 0)
        {
            Board.borderBitmap = new ScaledBitmap(BoardViewBase.this, boardBorder);
        }
        if (Board.keyboardBitmap == null && (boardKeybord > 0))
        {
            Board.keyboardBitmap = new ScaledBitmap(BoardViewBase.this, boardKeybord);
        }
        board.setGridColor(Color.BLACK);
        // The field is set last, so it only ever holds a fully configured board.
        this.board = board;
    }

    public BoardInfo getSettingsSkin(){
        throw new RuntimeException("Not overriden method");
    }

    /**
     * The first call loads from settings; later calls return the cached skin even if settings
     * change, until skin is set back to null.
     */
    public BoardInfo getSkin(){
        if(skin == null)
            skin = getSettingsSkin();
        return skin;
    }

    /**
     * Default is true; a subclass returning false gets NumberingMode.NO instead of alphanumeric
     * labels.
     */
    public boolean isAlphaNumeric(){
        return true;
    }

    @Override
    public final CustomDraw createFigureDrawable(Piece piece)
    {
        // Upper black pieces get blackUpperPiece and other upper pieces whiteUpperPiece; below,
        // any colour other than BLACK also falls to the white drawable.
        if(piece.upper){
            if(piece.color == Color2.BLACK)
                return new CustomDraw(BoardViewBase.this, getSkin().blackUpperPiece);
            else
                return new CustomDraw(BoardViewBase.this, getSkin().whiteUpperPiece);
        }
        else{
            if(piece.color == Color2.BLACK)
                return new CustomDraw(BoardViewBase.this, getSkin().blackPiece);
            else
                return new CustomDraw(BoardViewBase.this, getSkin().whitePiece);
        }
    }

    public final void applySettings(final boolean initial)
    {
        // The skin is forced to load only when a board already exists.
        if (board != null) {
            // makes sure the skin is loaded
            getSkin();
        }

        // Bounds are recomputed before figures are arranged so the figures and the cancel icon use
        // the new cell sizes.
        initialLayout = initial;
        updateCellBounds();
        arrangeFigures();
		updateLayout();

        positionsPaint.setTextSize(getPositionsFontSize());

        invalidate();
    }
}
