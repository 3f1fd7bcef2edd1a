/*
 * Turns taps on an editable draughts board into edits that keep the board model and the board view
 * in step. Every tap first clears the cell marks and then acts according to the edit mode.
 * ChangeFigure flips a piece's upper flag, and Remove deletes a piece. In the other modes a first
 * tap selects a figure and later taps move or copy it onto empty dark squares. selectedPosition
 * carries the selection from one tap to the next, and the callback is told after each tap that
 * completes.
 */
package app.checkers;

import android.widget.Toast;

import java.util.Iterator;

import app.chess.Board;
import app.chess.Piece;
import app.chess.Square;
import app.game.Color2;
import app.game.Position;
import app.game.SquareShade;
import app.cell.CellState;

import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameListener;
import elmelio.ui.games.ComposeController;

public final class GameBoardController extends ComposeController implements BoardGameListener {

    /**
     * Dark square chosen by an earlier tap, or null when nothing is selected.
     */
    public Position selectedPosition;

    public GameBoardController(DraughtsGameLoader loader) {
        super(loader);
    }

    @Override
    public final void onCellTapped(int i_x, int i_y) {

        // An exception from any step is caught and ignored, so the callback is skipped and any
        // edits made before the failure stay in place.
        try {
            Position pos = new Position(i_x, i_y);
            // Marks are cleared first and only a newly selected cell is re-marked, so a tap that
            // selects nothing leaves the board unmarked.
            boardView.clearMarks();

            if (mode == EditMode.ChangeFigure) {
                if (boardView.hasFigure(i_x, i_y)) {
                    Piece piece = board.squareAt(pos).piece;
                    // The view's figure is replaced with one built from the changed piece, so the
                    // flipped flag shows on screen.
                    piece.upper = !piece.upper;
                    boardView.removeFigure(i_x, i_y, false);
                    boardView.placeFigure(boardView.createFigureDrawable(piece), i_x, i_y, false);
                }
            } else if (mode == EditMode.Remove) {
                if (boardView.hasFigure(i_x, i_y)) {
                    Color2 color = board.squareAt(pos).piece.color;
                    // Counts the pieces of the tapped piece's colour across pieceList, skipping
                    // empty squares; if only one white piece remains, num is 1 and nothing is
                    // removed.
                    Iterator it = board.pieceList.iterator();
                    int num = 0;
                    while (it.hasNext()) {
                        Piece piece = ((Square) it.next()).piece;
                        if (piece != null && piece.color == color) {
                            num++;
                        }
                    }

                    // The last piece of a colour cannot be removed.
                    if (num > 1) {
                        // The selection is dropped because the removed piece may be the selected
                        // one.
                        selectedPosition = null;
                        boardView.removeFigure(i_x, i_y, true);
                        board.squareAt(pos).piece = null;
                    }
                }
            } else {
                // In any remaining mode with no selection, a tap selects only a dark square
                // holding a figure.
                if (selectedPosition == null) {
                    if (boardView.hasFigure(i_x, i_y) && board.squareAt(pos).shade == SquareShade.Black) {
                        boardView.markCell(pos, CellState.Selected);
                        selectedPosition = pos;
                    } else {
                        selectedPosition = null;
                    }
                } else if (mode == EditMode.Move) {
                    // Taps on light squares are ignored. A tap on an occupied dark square moves
                    // nothing but shifts the selection there.
                    if (board.squareAt(pos).shade == SquareShade.Black) {
                        if (!boardView.hasFigure(i_x, i_y)) {
                            Position position = selectedPosition;
                            boardView.moveFigure(position.x, position.y, i_x, i_y, null);

                            // The piece is read before its source square is cleared; clearing
                            // first would lose the reference.
                            Piece piece = board.squareAt(position).piece;
                            board.squareAt(position).piece = null;
                            board.squareAt(pos).setPiece(piece);
                        }

                        boardView.markCell(pos, CellState.Selected);
                        selectedPosition = pos;
                    }
                } else if (mode == EditMode.Copy) {
                    if (board.squareAt(pos).shade == SquareShade.Black) {
                        if (!boardView.hasFigure(i_x, i_y)) {
                            // The copy uses the selected piece as its template and keeps that
                            // piece selected until the selection moves below.
                            Piece pieceToCopy = board.squareAt(selectedPosition).piece;

                            int num = 0;
                            Iterator it = board.pieceList.iterator();
                            while (it.hasNext()) {
                                Piece p = ((Square) it.next()).piece;
                                if (p != null && p.color == pieceToCopy.color) {
                                    num++;
                                }
                            }
                            // At most 12 pieces of one colour may be on the board.
                            if (num < 12) {
                                // Only colour and the upper flag carry over to the new piece.
                                Piece piece2 = new Piece(pieceToCopy.color);
                                piece2.upper = pieceToCopy.upper;
                                board.squareAt(pos).setPiece(piece2);
                                boardView.placeFigure(boardView.createFigureDrawable(piece2), pos.x, pos.y, true);
                            } else if (holder != null) {

                                String term_message_composition_to_many = holder.loader.context.getString(R.string.term_message_composition_to_many);
                                Toast.makeText(holder.activity, term_message_composition_to_many, Toast.LENGTH_LONG).show();
                            }
                        }

                        boardView.markCell(pos, CellState.Selected);
                        selectedPosition = pos;
                    }
                }
            }

            // Fires after every tap that does not throw, even when nothing changed.
            if (callback != null) {

                callback.accept2(null);
            }
        } catch (Exception ex) {
        }
    }
}
