/*
 * Applies moves received from the remote player. A body of "-" passes the turn for this color when
 * allowed; otherwise the body is parsed as "from-to" squares. That move is played only if the game
 * is started and it is legal. markChanged registers this handler on the game, and handleMove
 * clears it before acting.
 */
package app.jalsabex;

import app.checkers.OnlineGame;
import app.chess.PlayerState;
import messages.GameMessage;
import app.game.GameStatus;
import app.game.Position;

public final class RemoteMoveHandler extends PlayerState {
    public OnlineGame game;

    public final void handleMove(GameMessage gameMessage) {
        String value = (String) gameMessage.body;
        try {
            game.remoteHandler = null;
            // "-" answers a draw offer, anything else is a "from-to" move.
            if (value.equals("-")) {
                if (session.canPass(color)) {
                    session.pass(color);
                }
            } else {
                String[] tokens = value.split("-");

                Position fromPos = Position.parse(tokens[0]);
                Position toPos = Position.parse(tokens[1]);

                boolean isValidMove = session.status == GameStatus.Started
                        && session.moveRules.findMove(session.legalMoves, fromPos, toPos) != null;
                if (isValidMove)
                    session.makeMove(fromPos, toPos);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void markChanged() {
        changed = true;
        game.remoteHandler = this;
    }
}
