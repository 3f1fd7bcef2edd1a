/*
 * Plays six moves online against Bob, ends the game with a type 7 message, and opens the history
 * from the online game dialog. It then checks the first row's text, follows the click to the
 * review activity, and confirms the saved game's six moves arrive there. The peer is created fresh
 * before the test and closed after.
 */
package app.zallelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.checkers.SavedGamePage;
import app.jalsabex.OnlineGameDialog;
import app.jalsabex.OnlinePeer;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameReviewActivity;

/** The online games history, opened from the online menu, and a past game opened in the review screen. */
@RunWith(RobolectricTestRunner.class)
public class OnlineGamesHistoryTest {
    private OnlinePeer peer;

    @Before
    public void setUp() {
        peer = new OnlinePeer();
    }

    @After
    public void tearDown() {
        peer.close();
    }

    @Test
    public void aFinishedGameShowsInTheHistoryAndOpensInTheReviewScreen() throws Exception {
        peer.signIn(2);
        peer.join("opp", "Bob");
        peer.play(6);
        // The type 7 message finishes the game, which the history row then shows as a win.
        peer.send(7, "");

        OnlineGameDialog.showOnlineGameDialog(peer.activity, peer.game.loader, peer.game);
        OnlineGameDialog.current.findViewById(R.id.dialogButtonViewHistory).performClick();
        LinearLayout rows = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.LoadGamePanel);
        Button row = (Button) ((LinearLayout) rows.getChildAt(0)).getChildAt(0);
        String text = row.getText().toString();
        // The row text starts with the opponent's name and rating and ends with the result letter
        // W.
        assertTrue(text, text.startsWith("Bob, ELO: 1300") && text.endsWith(", W"));

        row.performClick();
        // Under Robolectric the click only records the intent, so the review activity is built
        // from that intent to check what it carries.
        Intent review = shadowOf(peer.activity).getNextStartedActivity();
        assertEquals(BoardGameReviewActivity.class.getName(), review.getComponent().getClassName());
        BoardGameReviewActivity screen = Robolectric.buildActivity(BoardGameReviewActivity.class, review).setup().get();
        // The review screen's controller holds all six moves played.
        assertEquals(6, ((SavedGamePage) screen.contoller).history.moves.size());
    }
}
