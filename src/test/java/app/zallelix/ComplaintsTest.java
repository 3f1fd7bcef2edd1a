/*
 * Each test drives a fresh OnlinePeer, a scripted online session whose dialogs are reached through
 * Robolectric shadows. It is created before each test and closed after. complain opens the
 * opponent's profile by joining, presses the complaint button and picks a menu entry by its child
 * index. It then idles the peer so that the clicks' messages and database writes are done before
 * any assertion. blockFromTheProfile adds a confirming click on btnAdd. refusesTheNextMatchWithBob
 * leaves the game, queues against Bob again and waits for the match to be torn down.
 */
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
 * Complaints from the opponent's profile: an avatar complaint hides the avatar and is reported;
 * a block is stored, told to the opponent, refuses the next match with that player, and can be
 * taken back from the blocked-players list.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {
    /**
     * Replaced before every test, so no session state carries over between tests.
     */
    private OnlinePeer peer;

    @Before
    public void setUp() {
        peer = new OnlinePeer();
    }

    @After
    public void tearDown() {
        peer.close();
    }

    /**
     * option is the child position in menuPanel; the tests use 0 for the avatar complaint and 2
     * for the entry that leads to a block.
     */
    private void complain(String name, int option) throws Exception {
        peer.join("opp", name);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonComplaint).performClick();
        LinearLayout menu = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.menuPanel);
        menu.getChildAt(option).performClick();
        // Without idling, the complaint's message and stored record would not yet be visible to
        // peer.inbox and peer.read.
        peer.idle();
    }

    private void blockFromTheProfile(String name) throws Exception {
        complain(name, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        peer.idle();
    }

    private void refusesTheNextMatchWithBob() throws Exception {
        // The current game must be left before queuing again, or the new room would not be joined.
        peer.game.leaveGame(false);
        peer.waitInQueue("opp", "Bob");
        peer.game.joinRoom("", true);
        // Done once an endgame record exists and the new game node games/-g2 has gone, meaning the
        // match was refused rather than started.
        peer.idleUntil(() -> peer.read("endgameV3") != null && peer.read("games/-g2") == null);
        // The endgame record's first entry names the local player, "me", as its pid.
        assertEquals("me", ((Map<?, ?>) ((Map<?, ?>) peer.read("endgameV3")).values().iterator().next()).get("pid"));
        assertFalse(peer.game.board.isGameStarted());
        assertEquals("The player was eliminated by BLACK list.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAvatarComplaintHidesTheAvatarAndIsReported() throws Exception {
        peer.signIn(1);
        // Allows the opponent's avatar, so the complaint has a shown avatar to hide.
        peer.opponent.avatarAllowed = true;
        complain("Bob", 0);
        List<GameMessage> sent = peer.inbox();
        // The last message sent to the opponent carries the complaint kind.
        assertEquals("Avatar", sent.get(sent.size() - 1).body);
        assertEquals("Avatar", ((Map<?, ?>) peer.read("complaints/complaint/opp")).values().iterator().next());

        // The opponent's profile is sent again as a type 6 message, and afterwards the dialog
        // shows the avatar_user_2 drawable instead of the opponent's avatar.
        peer.send(6, peer.opponent.serialize(true, true));
        android.widget.ImageView avatar = (android.widget.ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imgAvatar);
        assertEquals(R.drawable.avatar_user_2, org.robolectric.Shadows.shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chatBlackListRefusesMatchesWhenChosenInTheChatSettings() throws Exception {
        peer.join("opp", "Bob");
        // Reaches the same block from the chat settings dialog rather than the profile.
        peer.activity.btnChat_Click(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChatOnlineSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.btnAdd).performClick();
        // Without this box, a blocked player would still be matched.
        settings.findViewById(R.id.chDontPlayWithPlayers).performClick();
        refusesTheNextMatchWithBob();
    }

    @Test
    public void aBlockedPlayerIsRefusedTheNextMatch() throws Exception {
        blockFromTheProfile("Bob");
        assertTrue(peer.game.loader.getBlockedPlayers().contains("Bob"));
        List<GameMessage> sent = peer.inbox();
        // The block is told to the opponent as a type 19 message with the body "Block".
        assertEquals(19, sent.get(sent.size() - 1).type);
        assertEquals("Block", sent.get(sent.size() - 1).body);

        refusesTheNextMatchWithBob();
    }

    @Test
    public void aBlockIsTakenBackAfterConfirmation() throws Exception {
        peer.signIn(1);
        // A name with '&' checks that the stored name and the list row show it unchanged.
        blockFromTheProfile("Bob & Co");
        peer.activity.btnDeveloper_Click(null);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.menuPanel)).getChildAt(1).performClick();
        LinearLayout rows = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.listPanel);
        assertEquals("Bob & Co", ((TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        ((LinearLayout) rows.getChildAt(0)).getChildAt(0).performClick();
        // The removal happens only after dialogButtonA confirms it; the row and the stored entry
        // both disappear.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        assertEquals(0, rows.getChildCount());
        assertTrue(peer.game.loader.getBlockedPlayers().isEmpty());
    }
}
