/*
 * Opens each secondary screen from the main activity and checks what it hands back. The screens
 * are the opening viewer, the puzzle solver, the saved-game review and the composer, opened
 * through the menu listener or a game-list listener. started() takes the intent the main activity
 * just fired, checks its target class and builds that screen from it. handedBack() then resumes
 * the main activity, picks a side in the new-game dialog and returns the board code now loaded.
 * Before the main activity is built, setUp stores that the player is not white, which played()
 * relies on. The puzzle tests set the static current puzzle before building the solver.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.chess.CheckersBoard;
import app.chess.Move;
import app.checkers.PuzzleGame;
import app.checkers.SavedGamePage;
import app.game.Position;
import app.puzzle.Puzzle;
import app.puzzle.solver.BoardAdapterTest;
import logic.Notation;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.MenuItemListener;
import elmelio.echeckers.R;
import android.widget.TextView;

import gamelist.AnalyseGameListener;
import gamelist.ComposeBoardListener;
import gamelist.GameItemView;

/**
 * The opening viewer, the puzzle solver, the review of saved games and the composer, each opened from its starter on the main screen; the
 * position each hands back starts a game there.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The controller is kept so the main activity can be paused, resumed and destroyed around each
     * screen.
     */
    ActivityController<EChAppActivity> host;
    EChAppActivity main;

    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // This is stored before the activity is created, so the main screen starts with the player
        // on black.
        context.getSharedPreferences("Preferences", 0).edit().putBoolean("MyCheckersAreWhites", false).commit();
        host = Robolectric.buildActivity(EChAppActivity.class).setup();
        main = host.get();
        // One second lets the delayed start of the saved or new game run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @After
    public void finish() {
        host.pause().stop().destroy();
    }

    /** Picks a main-menu item and opens the screen it starts. */
    <T extends Activity> T open(int item, Class<T> screen) {
        // Menu items are identified by their string resource ids.
        new MenuItemListener(main, main).onMenuItemClick(0, item);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return started(screen);
    }

    <T extends Activity> T started(Class<T> screen) {
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the main activity fired, so it sees the same
        // extras.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** The main screen resumes, and the side is chosen in the new-game dialog. */
    String handedBack(Activity screen) {
        // The screen must have finished itself after handing its position back.
        assertTrue(screen.isFinishing());
        // Pausing and resuming the main activity brings up the new-game dialog, where button A
        // picks the side.
        host.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main.checkersController.ruleSet.toCode();
    }

    @Test
    public void openingViewerStepsThroughTheOpeningAndPlaysItsPosition() {
        new MenuItemListener(main, main).onMenuItemClick(0, R.string.term_menu_openings);
        Dialog openings = ShadowDialog.getLatestDialog();
        ((ViewGroup) openings.findViewById(R.id.DebutesPanel)).getChildAt(1).performClick();
        BoardGameDebutActivity viewer = started(BoardGameDebutActivity.class);

        assertEquals(main.gameSettings.loadOpenings().get(1), viewer.currentDebut);
        int moves = viewer.debutController.opening.entries.size();
        // The viewer opens at the last move. Going to the start gives index -1, before any move,
        // and one step forward gives 0.
        assertEquals(moves - 1, viewer.debutController.moveIndex);
        viewer.onClickPrevious(null);
        assertEquals(moves - 2, viewer.debutController.moveIndex);
        viewer.onClickStart(null);
        assertEquals(-1, viewer.debutController.moveIndex);
        viewer.onClickNext(null);
        assertEquals(0, viewer.debutController.moveIndex);
        viewer.onClickNextDebut(null);
        assertEquals(main.gameSettings.loadOpenings().get(2), viewer.currentDebut);
        String end = viewer.debutController.buildRecord().toCode();
        // The end of the second opening must differ from the start, so the hand-back check is
        // meaningful.
        assertNotEquals(new CheckersBoard().toCode(), end);

        viewer.onClickPlay(null);
        assertEquals(end, handedBack(viewer));
    }

    @Test
    public void composerEditsThePositionAndStartsAGameFromIt() {
        ComposeBoardActivity composer = open(R.string.term_menu_my_game_position, ComposeBoardActivity.class);
        composer.findViewById(R.id.btnRemove).performClick();
        ComposeController controller = main.gameSettings.composeController;
        String before = controller.board.toCode();
        // After Remove is pressed, a tap on (1,0) must change the board.
        controller.onCellTapped(1, 0);
        String after = controller.board.toCode();
        assertNotEquals(before, after);
        composer.findViewById(R.id.btnStart).performClick();
        assertEquals(after, handedBack(composer));
    }

    void tap(PuzzleGame puzzle, int square) {
        // The puzzle is tapped by square number. The 3-second idle gives the computer's reply and
        // any animation time to run.
        Position p = Notation.squarePosition(square);
        puzzle.onCellTapped(p.x, p.y);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void puzzleSolverOpensTheFirstUnsolvedPuzzleOfALevelAndPlaysItsPosition() throws Exception {
        new MenuItemListener(main, main).onMenuItemClick(0, R.string.term_menu_solve_composition);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menuPanel)).getChildAt(1).performClick();
        BoardGamePuzzleActivity solver = started(BoardGamePuzzleActivity.class);
        assertEquals(2, solver.currentPuzzle.level);
        assertEquals(2000, solver.currentPuzzle.puzzleId);
        assertEquals(2, main.gameSettings.prefs.getInt("LastPuzzleIDKey", 0));
        solver.onClickPlay(null);
        assertEquals(new CheckersBoard(solver.currentPuzzle.comment).toCode(), handedBack(solver));
    }

    BoardGamePuzzleActivity puzzle(int id) {
        // Every loaded puzzle is scanned, and the last one with the given id becomes the static
        // current puzzle that the solver reads when it is built.
        for (Puzzle p : (java.util.List<Puzzle>) main.gameSettings.loadPuzzles())
            if (p.puzzleId == id)
                BoardGameActivity.currentPuzzle = p;
        return Robolectric.buildActivity(BoardGamePuzzleActivity.class).setup().get();
    }

    @Test
    public void aWrongMoveGetsItsDialogAndRefreshStartsAgain() {
        PuzzleGame game = (PuzzleGame) puzzle(1000).puzzleController;
        Move wrong = null;
        // This keeps the last candidate that does not start on square 17, so at least one such
        // candidate must exist.
        for (Move m : game.candidates)
            if (Notation.squareNumber(m.from) != 17)
                wrong = m;
        tap(game, Notation.squareNumber(wrong.from));
        tap(game, Notation.squareNumber(wrong.to));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // After a wrong move, play stops until button A restarts it from move 0.
        assertFalse(game.playing);
        dialog.findViewById(R.id.dialogButtonA).performClick();
        assertTrue(game.playing);
        assertEquals(0, game.moveIndex);
    }

    @Test
    public void aSolvedPuzzleGetsItsDialogAndIsCountedAndStarred() {
        BoardGamePuzzleActivity solver = puzzle(1004);
        PuzzleGame game = (PuzzleGame) solver.puzzleController;
        tap(game, 10);
        tap(game, 6);
        // An index of 2 after the player's first move shows that the computer's reply has also
        // been played.
        assertEquals(2, game.moveIndex);
        tap(game, 6);
        tap(game, 1);
        assertTrue(game.solved);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.gameSettings.getSolvedPuzzles().contains("1004"));
        assertEquals(1, main.gameSettings.prefs.getInt("PuzzleSolvedCountKey", 0));
        // Button B moves on to puzzle 1005 while keeping the same board view.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonB).performClick();
        assertEquals(1005, solver.currentPuzzle.puzzleId);
        assertTrue(((PuzzleGame) solver.puzzleController).boardView == solver.boardView);
        // Going back to 1004 and starring it must add 1004 to the starred set.
        solver.onClickPrevious(null);
        solver.onClickStar(null);
        assertTrue(main.gameSettings.getStarredPuzzles().contains(1004));
        // Pausing stores the time spent, and the solved count must stay 1 rather than count the
        // puzzle again.
        solver.onPause();
        assertTrue(main.gameSettings.prefs.getLong("PuzzleSpentDateKey", 0) > 0);
        assertEquals(1, main.gameSettings.prefs.getInt("PuzzleSolvedCountKey", 0));
    }

    @Test
    public void theComputerPlaysTheSolutionsLineNotOneWhoseSquaresArePrefixes() throws Exception {
        // black's 2-6 reads as a prefix and suffix of the solution's 22-26
        BoardGameActivity.currentPuzzle = new PuzzleGame(9000, 1, "32-28;22-26;28-24",
                BoardAdapterTest.board("b2", "b22", "w32").toCode());
        // After the player's 32-28, the computer must answer with 22-26 from the solution. The
        // black man on 2 must stay where it is.
        PuzzleGame game = (PuzzleGame) Robolectric.buildActivity(BoardGamePuzzleActivity.class).setup().get().puzzleController;
        tap(game, 32);
        tap(game, 28);
        assertEquals(BoardAdapterTest.board("b2", "b26", "w28").toCode(), ((CheckersBoard) game.engine.board).toCode());
    }

    /** Black (the player) moves, the computer answers, and the game is saved. */
    SavedBoardGame played(String from, String to) throws InterruptedException {
        Position a = Position.parse(from), b = Position.parse(to);
        main.checkersController.onCellTapped(a.x, a.y);
        main.checkersController.onCellTapped(b.x, b.y);
        // This polls at most 300 times, 20 ms apart (about 6 s in all), idling the looper each
        // round until it is the player's turn again.
        for (int i = 0; i < 300 && main.checkersController.currentGame.currentPlayer != main.checkersController.primaryPlayer; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SavedBoardGame game = main.checkersController.toSavedGame();
        // Each played game is added to the saved list, which the review then steps through.
        main.gameSettings.addGame(game);
        return game;
    }

    @Test
    public void reviewStepsThroughASavedGameAndStartsFromTheShownPosition() throws Exception {
        SavedBoardGame first = played("b6", "a5");
        // The second call goes on from the first game, so the second saved game holds both black
        // moves.
        SavedBoardGame second = played("d6", "c5");
        new AnalyseGameListener(main.gameSettings, second, main,
                new GameItemView(main, R.layout.load_board_game_dialog, R.drawable.back_toolbar_transparent)).onClick(null);
        BoardGameReviewActivity review = started(BoardGameReviewActivity.class);
        SavedGamePage page = (SavedGamePage) review.contoller;

        review.onClickGoToStart(null);
        assertEquals(new CheckersBoard().toCode(), page.boardState.toCode());
        review.onClickNext(null);
        review.onClickNext(null);
        review.onClickNext(null);
        // Three steps from the start give history index 3. One step forward and one back must show
        // the same position again.
        assertEquals(3, page.history.index);
        String third = page.boardState.toCode();
        review.onClickNext(null);
        review.onClickPrevious(null);
        assertEquals(third, page.boardState.toCode());

        // Next game goes from the second saved game to the first, and Previous game returns to the
        // second.
        review.onClickNextGame(null);
        assertEquals(first, review._currentGame);
        review.onClickPreviousGame(null);
        assertEquals(second, review._currentGame);
        review.onClickGoToStart(null);
        review.onClickNext(null);
        String shown = ((SavedGamePage) review.contoller).boardState.toCode();
        review.onClickStart(null);
        // Start must hand back the position being shown, one move in, not the position at the end
        // of the game.
        assertEquals(shown, handedBack(review));
    }

    @Test
    public void composerFromTheListShowsTheEndgameReadout() {
        // There is a black man at (1,2) and white men at (2,5) and (4,5) on an otherwise empty
        // board.
        StringBuilder code = new StringBuilder("________________________________________________________________");
        code.setCharAt(2 * 8 + 1, 'b');
        code.setCharAt(5 * 8 + 2, 'w');
        code.setCharAt(5 * 8 + 4, 'w');
        SavedBoardGame small = new SavedBoardGame();
        small.BoardData = code.toString();
        new ComposeBoardListener(small, main,
                new GameItemView(main, R.layout.load_board_game_dialog, R.drawable.back_toolbar_transparent)).onClick(null);
        ComposeBoardActivity composer = started(ComposeBoardActivity.class);
        ComposeController controller = composer.boardController;
        assertEquals(small.BoardData, controller.board.toCode());
        TextView info = (TextView) composer.findViewById(R.id.txtInfo);

        controller.onCellTapped(1, 2);
        // The black man moves from (1,2) to (0,3), which is index 3 * 8 = 24 in the code.
        controller.onCellTapped(0, 3);
        assertEquals('b', controller.board.toCode().charAt(3 * 8));
        // With the man moved, the readout begins by judging White as "Unknown".
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("White: Unknown; "));
        composer.findViewById(R.id.btnChangeFigure).performClick();
        // With Change figure pressed, tapping (0,3) turns the man into a king, and the readout
        // becomes just "-".
        controller.onCellTapped(0, 3);
        assertEquals('B', controller.board.toCode().charAt(3 * 8));
        assertEquals("-", info.getText().toString());
    }
}
