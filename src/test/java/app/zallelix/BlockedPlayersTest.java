package app.zallelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.jalsabex.OnlinePeer;
import elmelio.echeckers.R;
import messages.GameMessage;

/**
 * Blocking from the opponent's profile: the block is stored, told to the opponent, refuses the
 * next match with that player, and can be taken back from the blocked-players list.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedPlayersTest {
    private OnlinePeer peer;

    @Before
    public void setUp() {
        peer = new OnlinePeer();
    }

    @After
    public void tearDown() {
        peer.close();
    }

    private void blockFromTheProfile() throws Exception {
        peer.join("opp", "Bob");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonComplaint).performClick();
        LinearLayout menu = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.menuPanel);
        menu.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        peer.idle();
    }

    @Test
    public void aBlockedPlayerIsRefusedTheNextMatch() throws Exception {
        blockFromTheProfile();
        assertTrue(peer.game.loader.getBlockedPlayers().contains("Bob"));
        List<GameMessage> sent = peer.inbox();
        assertEquals(19, sent.get(sent.size() - 1).type);
        assertEquals("Block", sent.get(sent.size() - 1).body);

        peer.game.leaveGame(false);
        peer.waitInQueue("opp", "Bob");
        peer.game.joinRoom("", true);
        peer.idleUntil(() -> peer.read("endgameV3") != null && peer.read("games/-g2") == null);
        assertEquals("me", ((Map<?, ?>) ((Map<?, ?>) peer.read("endgameV3")).values().iterator().next()).get("pid"));
        assertFalse(peer.game.board.isGameStarted());
        assertEquals("The player was eliminated by BLACK list.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlockIsTakenBackAfterConfirmation() throws Exception {
        blockFromTheProfile();
        BlockedPlayersDialog.showBlockedPlayers(peer.activity, peer.game.loader, peer.game);
        Dialog list = ShadowDialog.getLatestDialog();
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.listPanel);
        assertEquals("Bob", ((TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        ((LinearLayout) rows.getChildAt(0)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        assertEquals(0, rows.getChildCount());
        assertFalse(peer.game.loader.getBlockedPlayers().contains("Bob"));
    }
}
