package app.jalsabex;

import app.checkers.CheckersOnlineGame;
import app.chess.PlayerState;
import app.messages.GameMessage;
import app.model.GameStatus;
import app.model.Position;

/**
 * Applies moves and draw answers received from the remote player to the local model.
 */
public final class RemoteMoveHandler extends PlayerState {
    public CheckersOnlineGame game;

    /**
     * The value must be text. A move such as "a3-b4" splits into the from and to squares. A move
     * is applied only while the game is started and the rules find it. Bad input is only logged.
     */
    public final void handleMove(GameMessage gameMessage) {
        String value = (String) gameMessage.value;
        try {
            // Cleared before handling; markChanged sets it back to this handler if the model
            // reports a change.
            game.game = null;
            // "-" answers a draw offer, anything else is a "from-to" move.
            if (value.equals("-")) {
                if (model.canAcceptDraw(color)) {
                    model.acceptDraw(color);
                }
            } else {
                String[] tokens = value.split("-");

                Position fromPos = Position.parse(tokens[0]);
                Position toPos = Position.parse(tokens[1]);

                boolean isValidMove = model.status == GameStatus.Started
                        && model.rules.findMove(model.board, fromPos, toPos) != null;
                if (isValidMove)
                    model.applyMove(fromPos, toPos);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Flags this state as changed and registers it with the game so the change is picked up.
     */
    @Override
    public final void markChanged() {
        changed = true;
        game.game = this;
    }
}
