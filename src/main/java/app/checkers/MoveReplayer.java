/*
 * Replays the move list in opening onto a checkers board view, with moveIndex marking the step
 * last shown. formatMoves, buildRecord, attachAndPlay and stepForward each throw a
 * RuntimeException while opening is null. attachAndPlay binds the view and draws a fresh board.
 * stepForward then advances moveIndex and passes each move to applyMove, which edits the view's
 * figures. buildRecord rebuilds a board model from the whole list, apart from moveIndex and the
 * view.
 */
package app.checkers;

import android.view.View;

import java.util.Iterator;

import app.chess.CheckersBoard;
import app.chess.Move;
import app.chess.MoveListBase;

import app.puzzle.render.BoardView;
import app.puzzle.solver.BoardAdapter;
import logic.Notation;
import model.MoveType;
import app.game.Position;
import common.StringUtils;

import elmelio.echeckers.EChBoardView;
import elmelio.ui.games.CustomDraw;

public final class MoveReplayer {
    public MoveListBase opening;
    public EChBoardView boardView;
    public int moveIndex;

    public final String formatMoves() {
        String text = "";
        if (this.opening == null) {
            throw new RuntimeException("No opening");
        } else {
            int i = 0;

            // i counts entries in list order; with moveIndex 1 and three moves, only the second is
            // wrapped in the white font element, and every entry is followed by a semicolon.
            for(Iterator it = this.opening.entries.iterator(); it.hasNext(); ++i) {
                Move m = (Move)it.next();
                if (i == this.moveIndex) {
                    text = AppServices.concatPair(text, "<font color=\"#ffffff\">").append(Notation.format(m)).append("</font>;").toString();
                } else {
                    text = androidx.activity.h_2.f(text).append(Notation.format(m)).append(";").toString();
                }
            }

            StringUtils.verify(text);
            return text;
        }
    }

    public final CheckersBoard buildRecord() {
        if (this.opening == null) {
            throw new RuntimeException("No opening");
        } else {
            CheckersBoard g = new CheckersBoard();

            try {
                BoardAdapter ba = new BoardAdapter(g, true);
                // Every entry is played in order through an adapter around the new board; the
                // first move that throws ends the loop, and the board is returned anyway.
                Iterator it = this.opening.entries.iterator();

                while(it.hasNext()) {
                    Move m = (Move)it.next();
                    ba.makeMove(m, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return g;
        }
    }

    public final void attachAndPlay(View boardView, boolean animate) {
        if (this.opening == null) {
            throw new RuntimeException("No opening");
        } else {
            this.boardView = (EChBoardView)boardView;

            try {
                CheckersBoard board = new CheckersBoard();
                this.boardView.clearFigures();
                this.boardView.redrawBoard(board);

                // With animate set, steps are drawn one after another until stepForward returns
                // false; with it clear, only the fresh board is drawn.
                while(animate && this.stepForward(false)) {
                    ;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void applyMove(Move move, boolean redo) throws Exception {
        MoveType mt = move.kind;
        Position from = move.from;
        // A capture first removes the piece on secondTo, passing redo on to the view.
        if (mt == MoveType.BeatMove) {
            BoardView bv = this.boardView;
            Position captured = move.secondTo;
            bv.removeFigure(captured.x, captured.y, redo);
        }

        if (redo) {
            this.boardView.moveFigure(from, move.to, null);
        } else {
            BoardView bv = this.boardView;
            int fromX = from.x;
            int fromY = from.y;
            Position to = move.to;
            int toX = to.x;
            int toY = to.y;
            // Without redo, the figure is moved by hand in the grid, which is indexed [y][x]: its
            // source cell is emptied and the figure placed at the target, and an empty source cell
            // moves nothing.
            CustomDraw draw = bv.getFigures()[fromY][fromX];
            if (draw != null) {
                bv.getFigures()[fromY][fromX] = null;
                bv.placeFigure(draw, toX, toY, false);
            }
        }

    }

    public final boolean stepForward(boolean redo) {
        if (this.opening == null) {
            throw new RuntimeException("No opening");
        } else if (this.moveIndex + 1 < this.opening.entries.size()) {
            // moveIndex is raised before the move is applied, so a move that throws still leaves
            // it advanced and returns false.
            ++this.moveIndex;

            try {
                Move move = (Move)this.opening.entries.get(this.moveIndex);
                this.applyMove(move, redo);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        } else {
            return false;
        }
    }
}
