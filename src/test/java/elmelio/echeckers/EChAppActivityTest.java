/*
 * Each test starts EChAppActivity after storing MyCheckersAreWhites as false, so the player is
 * Black and moves first; the activity is destroyed after the test. tap selects and moves by two
 * cell taps on the game controller. answer pumps the main looper until the computer has replied or
 * the game has ended. The tests cover the start state, a finished game, undo, hint, settings,
 * saving and loading, swapping sides, two-player mode, statistics, restoring after a stop, and a
 * position handed in by the composer.
 */
package elmelio.echeckers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.chess.CheckersBoard;
import app.checkers.CheckersGame;
import app.game.Color2;
import app.game.GameStatus;
import app.game.Position;
import app.util.SerializationUtils;
import elmelio.ui.games.SavedBoardGame;
import scores.PlayerScore;

/**
 * The main screen's local jobs, each through the activity as the host starts it. The player takes
 * Black, which moves first, so every test starts on the player's turn.
 */
@RunWith(RobolectricTestRunner.class)
public class EChAppActivityTest {
    private ActivityController<EChAppActivity> host;
    private EChAppActivity activity;

    /**
     * The "Preferences" file opened in mode 0, Context.MODE_PRIVATE, which is where the activity's
     * settings are read.
     */
    private static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences("Preferences", 0);
    }

    @Before
    public void start() {
        // Committed before setup so that the activity reads the colour when it starts.
        prefs().edit().putBoolean("MyCheckersAreWhites", false).commit();
        host = Robolectric.buildActivity(EChAppActivity.class).setup();
        activity = host.get();
        // Runs the startup work posted to the main looper before any test step.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @After
    public void finish() {
        host.pause().stop().destroy();
    }

    private CheckersGame game() {
        return activity.checkersController;
    }

    private void tap(String from, String to) {
        // Squares are written like "b6"; the first tap selects the piece and the second gives its
        // target.
        Position a = Position.parse(from), b = Position.parse(to);
        game().onCellTapped(a.x, a.y);
        game().onCellTapped(b.x, b.y);
    }

    /** Taps the two squares, then lets the computer answer. */
    private void play(String from, String to) throws InterruptedException {
        tap(from, to);
        answer();
    }

    private void answer() throws InterruptedException {
        // The loop ends once it is the player's turn again or the game has stopped, or after 300
        // rounds of 20 ms, about 6 seconds.
        for (int i = 0; i < 300 && game().isGameStarted() && game().currentGame.currentPlayer != game().primaryPlayer; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Flushes what the reply posted, such as board updates and dialogs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void menu(int item) {
        new MenuItemListener(activity, activity).onMenuItemClick(0, item);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void startShowsTheStartPositionAndTheOfflineButtons() {
        assertEquals(new CheckersBoard().toCode(), game().ruleSet.toCode());
        assertEquals(GameStatus.Started, game().currentGame.status);
        assertTrue(visible(R.id.btnNewGame) && visible(R.id.btnUndo) && visible(R.id.btnSettings) && visible(R.id.btnMenu));
        // The online-only buttons and the hint button stay hidden offline.
        for (int id : new int[] {R.id.btnRematch, R.id.btnSurrender, R.id.btnProposeDraw, R.id.btnChat, R.id.btnDisconnect, R.id.btnHint})
            assertFalse(visible(id));
    }

    @Test
    public void aGameAgainstTheComputerEndsByTapsWithTheResultDialogAndIsCounted() throws Exception {
        // Black (the player) jumps the last white man.
        SavedBoardGame last = new SavedBoardGame();
        // 64 underscores make an empty board.
        StringBuilder code = new StringBuilder("________________________________________________________________");
        // A black man at index 2*8+1 and a white man at 3*8+2 are diagonal neighbours, so the
        // single jump takes the last white piece.
        code.setCharAt(2 * 8 + 1, 'b');
        code.setCharAt(3 * 8 + 2, 'w');
        last.BoardData = code.toString();
        last.History = "";
        last.MyColorIsWhite = false;
        last.BeginWhites = false;
        last.IsSinglePlayer = true;
        game().loadGame(last);
        play("b6", "d4");

        assertEquals(GameStatus.Ended, game().currentGame.status);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result != null && result.isShowing());
        assertTrue(game().playerWon);
        // Scores are keyed by level counted from minLevel, so a level equal to minLevel uses key
        // 1.
        int level = activity.gameSettings.getLevel() - activity.gameSettings.minLevel + 1;
        assertEquals(1, ((PlayerScore) ((Hashtable) activity.gameSettings.getStats().scores).get(level)).losses);
    }

    @Test
    public void undoTakesBackTheMoveAndTheReply() throws Exception {
        play("b6", "a5");
        // The player's move and the computer's reply have changed the board.
        assertNotEquals(new CheckersBoard().toCode(), game().ruleSet.toCode());
        activity.findViewById(R.id.btnUndo).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One undo restores the start board, so it took back both moves.
        assertEquals(new CheckersBoard().toCode(), game().ruleSet.toCode());
    }

    @Test
    public void hintMarksTheSquaresOfAMove() {
        // Cleared first, so any marks found afterwards come from the hint.
        activity.boardView.clearMarks();
        activity.btnHint_Click(null);
        assertFalse(activity.boardView.markedCells.isEmpty());
    }

    @Test
    public void settingsApplyANewDifficultyToTheRunningGame() {
        activity.findViewById(R.id.btnSettings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar difficulty = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
        // Picks 1 when the bar is at 0 and 0 otherwise, so the difficulty always changes.
        difficulty.setProgress(difficulty.getProgress() == 0 ? 1 : 0);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        ShadowLooper.idleMainLooper();
        // The running engine takes the new level straight away.
        assertEquals(activity.gameSettings.getLevel(), game().engine.level);
        assertEquals(activity.getString(R.string.term_toast_difficulty_changed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveKeepsTheGameAndLoadBringsItBack() throws Exception {
        play("b6", "a5");
        String position = game().ruleSet.toCode();
        menu(R.string.term_menu_save_game);
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.message)).setText("Lesson");
        save.findViewById(R.id.dialogButtonA).performClick();
        assertEquals(1, activity.gameSettings.getSavedGames().size());

        // Resetting the board first means the later equality proves the load restored the
        // position.
        activity.findViewById(R.id.btnNewGame).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        game().loadGame((SavedBoardGame) activity.gameSettings.getSavedGames().get(0));
        assertEquals(position, game().ruleSet.toCode());
    }

    @Test
    public void swapSidesGivesThePlayerTheOtherColourInTheSamePositionAndTheComputerAnswers() throws Exception {
        play("b6", "a5");
        String position = game().ruleSet.toCode();
        // Swapping keeps the board and hands Black to the computer, which then has to move.
        new MenuItemListener(activity, activity).onMenuItemClick(0, R.string.term_button_swap_sides);
        assertEquals(Color2.WHITE, game().primaryPlayer.color);
        assertEquals(position, game().ruleSet.toCode());
        answer();
        assertNotEquals(position, game().ruleSet.toCode());
        // After the computer's reply, the turn is back with the player, who is now White.
        assertTrue(game().currentGame.currentPlayer == game().primaryPlayer && game().isGameStarted());
    }

    @Test
    public void twoPlayersMoveInTurnOnceTheAppIsUnlocked() {
        activity.unlockApp();
        activity.findViewById(R.id.btnSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((CheckBox) settings.findViewById(R.id.isSinglePlayerBox)).setChecked(false);
        settings.findViewById(R.id.dialogButtonOK).performClick();
        activity.findViewById(R.id.btnNewGame).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap("b6", "a5");
        tap("c3", "d4");
        // Both tapped moves are recorded, and the turn is back with Black.
        assertEquals(2, game().currentGame.history.moves.size());
        assertEquals(Color2.BLACK, game().currentGame.turn);
    }

    @Test
    public void statisticsShowsTheTable() {
        menu(R.string.term_menu_stats);
        Dialog stats = ShadowDialog.getLatestDialog();
        assertTrue(stats.isShowing());
        assertTrue(stats.findViewById(R.id.scores_table) != null);
    }

    @Test
    public void aGameLeftByStoppingComesBackOnTheNextStart() throws Exception {
        play("b6", "a5");
        String position = game().ruleSet.toCode();
        // A full teardown, then start again, which rewrites the colour preference before the new
        // activity is set up.
        host.pause().stop().destroy();
        start();
        assertEquals(position, game().ruleSet.toCode());
        assertEquals(GameStatus.Started, game().currentGame.status);
    }

    @Test
    public void aPositionHandedBackByTheComposerStartsAfterTheSideIsChosen() throws Exception {
        SavedBoardGame composed = new SavedBoardGame();
        StringBuilder code = new StringBuilder("________________________________________________________________");
        code.setCharAt(2 * 8 + 1, 'b');
        code.setCharAt(5 * 8 + 2, 'w');
        composed.BoardData = code.toString();
        composed.History = "";
        composed.CustomData = "";
        // The composer's position is stored under ComposedGamePosition before the activity is
        // restarted and resumed.
        prefs().edit().putString("ComposedGamePosition", SerializationUtils.serialize(composed)).commit();
        host.pause().stop().restart().resume();

        // dialogButtonA chooses the side, and with it the player takes White.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(composed.BoardData, game().ruleSet.toCode());
        assertEquals(Color2.WHITE, game().primaryPlayer.color);
        // The key is emptied once the position is used, so it is not loaded a second time.
        assertEquals("", prefs().getString("ComposedGamePosition", ""));
    }
}
