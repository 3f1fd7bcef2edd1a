/*
 * Shows a saved checkers game on a locked board view with a gadget view beside it. loadGame must
 * run first: it builds the board, parses the history, optionally rewinds to the first recorded
 * position, draws it and fills the gadget with scorers and the title. showMove refreshes those
 * labels and redraws the squares a move touches.
 */
package app.checkers;

import android.content.Context;

import java.util.ArrayList;

import androidx.activity.result.b_2;

import app.util.App;
import app.chess.CheckersBoard;
import app.chess.Game;
import app.chess.Move;
import app.puzzle.solver.PositionScorer;
import app.game.Color2;
import model.MoveType;
import categories.TitleCategories;

import elmelio.echeckers.EChBoardView;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.SavedBoardGame;

public final class SavedGamePage extends b_2 {
    public SavedBoardGame savedGame;
    public EChBoardView boardView;
    public CheckersBoard boardState;
    public Game history;
    public CheckersGadgetView gadgetView;

    public SavedGamePage() {
        super(0);
    }

    @Override
    public final EChBoardView n(Context context) {
        this.boardView = new EChBoardView(context);
        boolean showFrame = App.instance.preferences.getBoolean("ShowBoardFrame", true);
        this.boardView.applySettings(showFrame);
        // The view is locked, and it is rotated exactly when the saved player's colour was not
        // white.
        this.boardView.locked = true;
        this.boardView.setRotated(!this.savedGame.MyColorIsWhite);

        try {
            // Draws the board state loadGame left; a failure is printed and the view is still
            // returned.
            this.boardView.redrawBoard(this.boardState);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.boardView;
    }

    public final void loadGame(EChBoardView view, CheckersGadgetView gadget, boolean fromStart) {
        SavedBoardGame game = this.savedGame;

        try {
            this.boardState = new CheckersBoard(game.BoardData);
            this.history = Game.parse(game.History);
            // With fromStart, a parsed history that has labels is rewound: its index goes to 0 and
            // the board is rebuilt from the first label instead of the saved board data.
            if (fromStart && this.history != null) {
                ArrayList labels = this.history.labels;
                if (labels != null && labels.size() > 0) {
                    Game current = this.history;
                    if (current.entries.size() >= 0) {
                        current.index = 0;
                    }

                    this.boardState = new CheckersBoard(this.history.labels.get(0));
                }
            }

            // The view and gadget are stored only after parsing succeeds; a parse failure is
            // printed and nothing is redrawn.
            this.boardView = view;
            this.boardView.clearFigures();
            this.boardView.redrawBoard(this.boardState);
            this.gadgetView = gadget;
            this.refreshLabels();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void refreshLabels() {
        CheckersBoard board = this.boardState;
        PositionScorer wi = new PositionScorer(board, Color2.WHITE);
        PositionScorer bi = new PositionScorer(board, Color2.BLACK);
        this.gadgetView.setScorers(wi, bi);
        String text = TitleCategories.stripCategory(this.savedGame.Title);
        this.gadgetView.setText(text);
    }

    public final void showMove(Move m) {
        this.refreshLabels();

        try {
            // The view receives boardState's figures at the source, then at the captured square
            // for a capture, then at the target.
            this.boardView.applyRemoteMove(this.boardState.figureAt(m.from));

            if (m.kind == MoveType.BeatMove) {
                this.boardView.applyRemoteMove(this.boardState.figureAt(m.secondTo));
            }

            this.boardView.applyRemoteMove(this.boardState.figureAt(m.to));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
