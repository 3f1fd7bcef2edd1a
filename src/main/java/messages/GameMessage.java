package messages;

import java.nio.charset.StandardCharsets;

/**
 * One message between the two players of an online or Bluetooth game: a type (1 Undefined,
 * 2 Chat, 3 Move, 4 StartType, 5 Version, 6 Stats, 7 Surrender, 8 ProposeDraw, 9 AcceptDraw,
 * 10 ProposeRematch, 11 AcceptRematch, 12 StartTimeout, 13 Dice, 14 ProposeTurnOffTimer,
 * 15 AcceptTurnOffTimer, 16 Avatar, 17 Undo, 18 Rejected, 19 Complaint) and a text body. On the
 * wire it is the type's character followed by the body, in UTF-8.
 */
public final class GameMessage {
    /**
     * One of the codes listed above, 1 to 19.
     */
    public int type;
    public String body;

    public GameMessage() {
    }

    public GameMessage(int type, String body) {
        this.type = type;
        this.body = body;
    }

    public byte[] toBytes() {
        // The type becomes one leading character ahead of the body, all encoded as UTF-8.
        return (androidx.activity.result.MessageCodes.codeOf(type) + body).getBytes(StandardCharsets.UTF_8);
    }
}
