/*
 * Checks the checkers board view under Robolectric: what it draws, how it sizes its cells and how
 * it answers taps, marks, moves and skin changes. Each test starts from a fresh 480 x 480 view
 * attached to an activity, made after the shared static square images have been cleared. A
 * position is built from a 64-character code by code() and drawn through show(), which lets posted
 * work finish before any assertion. Figures and cells are read from arrays indexed [y][x], while
 * the view's own methods take (x, y).
 */
package elmelio.echeckers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.board.BoardInfo;
import app.cell.CellState;
import app.chess.CheckersBoard;
import app.game.Position;
import app.puzzle.render.Board;
import app.puzzle.render.ScaledBitmap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class EChBoardViewTest {
    private Context context;
    private EChBoardView view;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the square images are shared statics: start each test from the chosen skin's
        Board.borderBitmap = null;
        Board.keyboardBitmap = null;
        view = attached();
    }

    /** A 480 x 480 board, inflated as the main layout does, in a window where posted animations run. */
    static EChBoardView attached() {
        // setup() drives the activity through creation and resume, so the view is laid out in a
        // real window and can run its posted animations.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EChBoardView view = new EChBoardView(activity, Robolectric.buildAttributeSet().build());
        // Every cell size the tests assert (59, or 53 with the frame) follows from this fixed 480
        // x 480 size.
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 480));
        // Running the queued layout first means getCellSize() and the margins are already known
        // when a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** 64-character board code with the given pieces, e.g. "b1,0" is a black man at x 1, y 0. */
    static String code(String... pieces) {
        // Every square starts as '_', and each listed piece fills one square. For example, "b1,0"
        // gives x 1 and y 0, so index 0 * 8 + 1 = 1, and "w0,7" lands at index 56.
        char[] c = new char[64];
        java.util.Arrays.fill(c, '_');
        for (String p : pieces) {
            String[] xy = p.substring(1).split(",");
            c[Integer.parseInt(xy[1]) * 8 + Integer.parseInt(xy[0])] = p.charAt(0);
        }
        return new String(c);
    }

    /**
     * Clearing first means no figure from an earlier position survives. The 600 ms idle lets
     * posted drawing and animation work finish before the figures are checked.
     */
    static void show(EChBoardView view, CheckersBoard board) throws Exception {
        view.clearFigures();
        view.redrawBoard(board);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The drawable resource a figure was made from. */
    private int figure(int x, int y) {
        // Robolectric records the resource id each drawable was made from, so a figure can be
        // compared with the skin's image ids.
        return shadowOf(view.getFigures()[y][x].image).getCreatedFromResId();
    }

    @Test
    public void showsTheStartAndACodedPositionWithEachPiecesImage() throws Exception {
        // the screens that build the board in code use the one-argument constructor
        for (EChBoardView built : new EChBoardView[] {view, new EChBoardView(context)}) {
            show(built, new CheckersBoard());
            for (int y = 0; y < 8; y++)
                for (int x = 0; x < 8; x++)
                    assertEquals(x + "," + y, (x + y) % 2 == 1 && (y < 3 || y > 4), built.hasFigure(x, y));
        }

        // Lower-case letters are men and upper-case letters are kings, which the skin draws with
        // its "Upper" images.
        show(view, new CheckersBoard(code("b1,0", "B3,0", "w0,7", "W2,7")));
        BoardInfo skin = view.getSkin();
        assertEquals(skin.blackPiece, figure(1, 0));
        assertEquals(skin.blackUpperPiece, figure(3, 0));
        assertEquals(skin.whitePiece, figure(0, 7));
        assertEquals(skin.whiteUpperPiece, figure(2, 7));
        // (5,0) is a dark square left empty in the code, so no figure may be made there.
        assertFalse(view.hasFigure(5, 0));
    }

    @Test
    public void menKingsAndBothSquaresAreDrawnInDifferentColours() throws Exception {
        show(view, new CheckersBoard(code("b1,0", "B3,0", "w0,7", "W2,7")));
        // The six bitmaps are the two square images and the four piece images. One centre pixel is
        // taken from each.
        Bitmap[] images = {Board.borderBitmap.bitmap, Board.keyboardBitmap.bitmap, image(1, 0), image(3, 0),
                image(0, 7), image(2, 7)};
        HashSet<Integer> colours = new HashSet<>();
        for (Bitmap image : images)
            colours.add(image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        // Six distinct centre colours mean no two of these images share a colour.
        assertEquals(images.length, colours.size());
    }

    private Bitmap image(int x, int y) {
        return ((BitmapDrawable) view.getFigures()[y][x].image).getBitmap();
    }

    @Test
    public void frameShrinksTheCellsToLeaveABorder() throws Exception {
        show(view, new CheckersBoard());
        assertEquals(59, view.getCellSize());
        // With the frame turned on, the cells shrink from 59 to 53 to leave room for the border.
        view.applySettings(true);
        assertEquals(53, view.getCellSize());
        // After the resize, the figures are rearranged, so the man at (1,0) starts where column 1
        // now begins.
        assertEquals(view.cellX(1), view.getFigures()[0][1].getBounds().left);
        // Column 1's cell rectangle begins one 53-pixel cell plus one pixel past the margin.
        assertEquals(view.getCellsMarginSize() + 53 + 1, view.getCells()[0][1].cellRect.left);
        view.applySettings(false);
        assertEquals(59, view.getCellSize());
    }

    @Test
    public void tapReachesTheListenerWithItsCellUnlessLocked() {
        final List<String> taps = new ArrayList<>();
        // The listener just records each tap as "x,y", so the exact cell that was hit can be
        // compared.
        view.listener = (x, y) -> taps.add(x + "," + y);
        int size = view.getCellSize();
        int margin = view.getCellsMarginSize();
        // The point is the centre of column 5, row 2. Dividing by 2f keeps the half pixel instead
        // of truncating it.
        float px = margin + 5 * size + size / 2f;
        float py = margin + 2 * size + size / 2f;
        // A single ACTION_UP is enough to reach the listener.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, px, py, 0));
        assertEquals(List.of("5,2"), taps);

        // Once the view is locked, the same tap must not reach the listener, so only one tap is
        // recorded.
        view.locked = true;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, px, py, 0));
        assertEquals(1, taps.size());
    }

    @Test
    public void marksStayOnDarkCellsUntilCleared() {
        // (3,2) and (1,2) are dark squares and take the mark. (4,2) is light (4 + 2 is even), so
        // it stays None.
        view.markCell(new Position(3, 2), CellState.Selected);
        view.markCell(new Position(4, 2), CellState.Selected);
        view.markCell(new Position(1, 2), CellState.Possible);
        assertEquals(CellState.Selected, view.getCells()[2][3].state);
        assertEquals(CellState.None, view.getCells()[2][4].state);
        assertEquals(CellState.Possible, view.getCells()[2][1].state);

        view.clearMarks();
        assertEquals(CellState.None, view.getCells()[2][3].state);
        assertEquals(CellState.None, view.getCells()[2][1].state);
        // clearMarks both resets each marked cell's state and empties the list of marked cells.
        assertTrue(view.markedCells.isEmpty());
    }

    @Test
    public void baseViewsBuiltInCodeClearMarksAndArrangeTheCancelIconAndABlankImageIsSized() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Views built in code with no further setup must allow clearMarks without failing.
        new app.puzzle.render.BoardView(activity).clearMarks();
        app.board.BoardView plain = new app.board.BoardView(activity);
        plain.selectedPosition = new Position(1, 0);
        // With (1,0) selected, arranging the figures puts the cancel icon at column 1.
        plain.arrangeFigures();
        assertEquals(plain.cellX(1), plain.cancelIcon.getBounds().left);

        ScaledBitmap blank = new ScaledBitmap(view, 0);
        // Resizing gives a bitmap of exactly the requested width.
        blank.resize(40, 40);
        assertEquals(40, blank.bitmap.getWidth());
    }

    @Test
    public void moveIsDrawnWithItsCaptureRemovedAndTheCrownedPieceRebuilt() throws Exception {
        // White men stand at (2,5) and (2,1), with a black man at (3,4) between the first one and
        // (4,3).
        show(view, new CheckersBoard(code("w2,5", "b3,4", "w2,1")));

        view.removeFigure(3, 4, true);
        // The white man jumps from (2,5) to (4,3) over (3,4), which is removed on the line above.
        // Passing null means no new piece is made.
        view.moveFigure(new Position(2, 5), new Position(4, 3), null);
        // The piece passed in is a white king, read from row 0, column 1 of a one-piece board.
        // This means the figure arriving at (1,0) is rebuilt with the king image.
        view.moveFigure(new Position(2, 1), new Position(1, 0), new CheckersBoard(code("W1,0")).squares[0][1].piece);
        // Both moves are animated, so the looper must run before the end squares are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertFalse(view.hasFigure(2, 5));
        assertFalse(view.hasFigure(3, 4));
        assertEquals(view.cellX(4), view.getFigures()[3][4].getBounds().left);
        assertEquals(view.cellY(3), view.getFigures()[3][4].getBounds().top);
        assertEquals(view.getSkin().whiteUpperPiece, figure(1, 0));
    }

    @Test
    public void skinChangeRecoloursSquaresAndPieces() throws Exception {
        CheckersBoard board = new CheckersBoard(code("w0,7"));
        show(view, board);
        // Saving skin 2 lets getSettingsSkin() return a skin object different from the one in use.
        context.getSharedPreferences("Preferences", 0).edit().putInt("ChosenSkin", 2).commit();
        BoardInfo skin = view.getSettingsSkin();
        assertTrue(skin != view.getSkin());

        // The new skin is applied by hand. Clearing the static square images makes them rebuild
        // from this skin, and every cell is recreated before its bounds are updated and the board
        // is drawn again.
        view.skin = skin;
        Board.borderBitmap = null;
        Board.keyboardBitmap = null;
        view.createBoard();
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                view.getCells()[y][x] = view.createCell(context, y, x);
        view.updateCellBounds();
        show(view, board);

        assertEquals(skin.firstBitmapId, Board.borderBitmap.resourceId);
        assertEquals(skin.secondBitmapId, Board.keyboardBitmap.resourceId);
        // Cell (0,1) is a dark square, so its drawable must come from the new skin's second image.
        assertEquals(skin.secondBitmapId, shadowOf(view.getCells()[0][1].drawable).getCreatedFromResId());
        assertEquals(skin.whitePiece, figure(0, 7));
    }
}
