/*
 * Base for puzzles that act as a playable board, tying puzzle data to a board view and its sounds.
 * applyMove plays a sound picked by the move's kind and side, then animates the move on boardView.
 * showSelection redraws the marks for the moves in candidates. describe builds a one-line summary
 * from the inherited puzzle fields and localized strings reached through context. Subclasses
 * supply attachBoard.
 */
package app.puzzle;

import android.view.View;

import com.google.android.gms.internal.ads.o_2;

import app.checkers.AppServices;
import app.checkers.DraughtsGameLoader;

import app.chess.Move;
import app.chess.Piece;

import java.util.List;

import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameListener;
import elmelio.ui.games.BoardGamePuzzleActivity;

import app.game.Color2;
import model.MoveType;
import app.game.Position;

import app.puzzle.solver.BoardAdapter;

import app.cell.CellState;

import app.board.BoardView;

public abstract class BasePuzzleView extends Puzzle implements BoardGameListener, PlayablePuzzle {
    
    public BoardView boardView;
    public BoardGamePuzzleActivity activity;
    /**
     * Moves offered in the current position; showSelection walks this list, so it must be non-null
     * whenever a view is passed.
     */
    public List<Move> candidates;
    public boolean playing;
    public int moveIndex;
    public BoardAdapter engine;
    public Color2 turn;

    public Position selected;

    public DraughtsGameLoader context;

    public abstract void attachBoard(View view);

    @Override
    public final PlayablePuzzle asBoard() {
        return this;
    }

    /**
     * Plays the sound of the move and shows it on the board view.
     */
    public final void applyMove(Move move) throws Exception {
        Position from = move.from;

        // Stays null unless the move promotes; it is then read from the engine's board at the
        // destination square, so the view shows the engine's piece.
        Piece promotion = null;

        if (move.promotes) {
            promotion = this.engine.board.squareAt(move.to).piece;
        }

        // A capture takes the softer 0.5 volume, and its sound depends on the captured piece's
        // upper flag; plain moves use 2.0 and pick a sound by colour.
        if (move.kind == MoveType.BeatMove) {
            BoardGamePuzzleActivity activity = this.activity;
            // A missing activity or sound player skips only the sound; the board view is still
            // updated below.
            if (activity != null && activity.soundEffects != null) {
                if (move.captured.upper) {
                    activity.soundEffects.play(0.5f, activity.soundEffects.soundId(R.raw.sound_slice));
                } else {
                    activity.soundEffects.play(0.5f, activity.soundEffects.soundId(R.raw.sound_break));
                }
            }
            // The square in secondTo is where the captured piece is removed, separate from the
            // landing square.
            this.boardView.removeFigure(move.secondTo.x, move.secondTo.y, true);
        } else {
            BoardGamePuzzleActivity activity = this.activity;
            if (activity != null && activity.soundEffects != null) {
                if (move.color == Color2.WHITE) {
                    activity.soundEffects.play(2.0f, activity.soundEffects.soundId(R.raw.sound_wooden_figure));
                } else {
                    activity.soundEffects.play(2.0f, activity.soundEffects.soundId(R.raw.sound_wooden_figure_2));
                }
            }
        }

        this.boardView.moveFigure(from, move.to, promotion);
    }

    /**
     * Clears the marks of the board view and marks the candidate moves;
     * moves starting on @a square (if it is not null) are shown as selected.
     */
    public final void showSelection(View view, Position square) {
        // With a null view nothing is cleared or marked.
        if (view != null) {
            BoardView gameView = (BoardView) view;
            gameView.clearMarks();

            for (Move move : this.candidates) {

                // Example: two moves from A and one from B with square A: A and both destinations
                // become Selected, and B becomes Possible.
                if (square != null && move.from.sameAs(square)) {
                    gameView.markCell(square, CellState.Selected);
                    gameView.markCell(move.to, CellState.Selected);
                } else {
                    gameView.markCell(move.from, CellState.Possible);
                }
            }

            // A single candidate is forced, so its origin and destination are marked Selected even
            // with no square chosen.
            if (this.candidates.size() == 1) {
                gameView.markCell(this.candidates.get(0).from, CellState.Selected);
                gameView.markCell(this.candidates.get(0).to, CellState.Selected);
            }
        }
    }

    public final String describe() {

        // Gives, for example, "12. <difficulty>: 3, <moves>: 4"; context must be non-null.
        String info = this.number + ". "
                + context.context.getString(R.string.term_settings_difficulty) + ": "
                + this.difficulty + ", "
                + context.context.getString(R.string.term_debutes_moves) + ": "
                + this.getDebutMoveCount();

        // Failed and solved are checked separately, so both notes can appear.
        if (this.failed) {
            info = AppServices.concatPair(info, " (").append(context.context.getString(R.string.term_composition_failed).toLowerCase()).append(")").toString();
        }
        
        if (this.solved) {
            info = AppServices.concatPair(info, " (").append(context.context.getString(R.string.term_composition_solved).toLowerCase()).append(")").toString();
        }
        
        if (this.starred) {
            info = o_2.d(info, ", \u2605\u2606\u2605");
        }

        return info;
    }
}
