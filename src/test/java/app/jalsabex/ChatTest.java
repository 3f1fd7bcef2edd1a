/*
 * Each test starts an OnlinePeer match against "Bob" and works the chat through the dialog
 * btnChat_Click opens. Opponent messages are sent as type 2, the same type the screen's own chat
 * goes out with. game.chatLog is read directly to check that filtered messages never enter the
 * log. The window shows each line as a Button with the opponent's name in front and the text's
 * first letter capitalised.
 */
package app.jalsabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import elmelio.echeckers.R;
import messages.GameMessage;

/**
 * Chat during an online match: the chat window sends and lists messages, and the chat settings
 * (black list, chat off) and the blocked words keep messages out.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private OnlinePeer peer;

    @Before
    public void setUp() throws Exception {
        peer = new OnlinePeer();
        // join runs the queue, colour, timer and profile exchange, so every test chats inside a
        // started match.
        peer.join("opp", "Bob");
    }

    @After
    public void tearDown() {
        peer.close();
    }

    private List<ChatMessage> log() {
        return (List<ChatMessage>) peer.game.chatLog.value;
    }

    private Dialog openChat() {
        peer.activity.btnChat_Click(null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void typedMessageGoesToTheOpponentAndBothShowInTheWindow() {
        peer.send(2, "hi there");
        Dialog chat = openChat();
        ((EditText) chat.findViewById(R.id.message)).setText("good luck");
        // dialogButtonA sends the typed text; it lands in the opponent's record that inbox()
        // reads, as the last message.
        chat.findViewById(R.id.dialogButtonA).performClick();

        List<GameMessage> sent = peer.inbox();
        assertEquals(2, sent.get(sent.size() - 1).type);
        assertEquals("good luck", sent.get(sent.size() - 1).body);
        LinearLayout lines = (LinearLayout) openChat().findViewById(R.id.chatContainer);
        // Lines appear in arrival order: Bob's message first with his name, then the own message
        // with no name; both start with a capital.
        assertEquals("Bob: Hi there", ((Button) lines.getChildAt(0)).getText().toString());
        assertEquals("Good luck", ((Button) lines.getChildAt(1)).getText().toString());
    }

    @Test
    public void blackListedPlayersChatIsHiddenAndCannotBeAnswered() {
        // btnAdd in the chat settings dialog black-lists the current opponent before the message
        // arrives.
        openChat().findViewById(R.id.btnChatOnlineSettings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        peer.send(2, "hi there");

        assertTrue(log().isEmpty());
        Dialog chat = openChat();
        // Along with the empty log, the input box is disabled for a black-listed opponent.
        assertFalse(chat.findViewById(R.id.message).isEnabled());
    }

    @Test
    public void chatSwitchedOffInTheSettingsShowsNothing() {
        openChat().findViewById(R.id.btnChatOnlineSettings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chDisableChat).performClick();
        peer.send(2, "hi there");
        assertTrue(log().isEmpty());
    }
}
