/*
 * Runs one checkers composition in which the player moves white and the computer answers as black.
 * The constructor splits the solution into expected steps, and reset builds the engine, history,
 * turn and candidate moves from the position text in comment. onCellTapped selects a piece and a
 * target, plays the move through recordMove and applyMove, and checks the finished move against
 * the step at moveIndex with isCorrectMove. A correct move that is not the last calls advanceTurn,
 * which finds the engine line matching the next step and posts its moves as ReplayTask runs. The
 * last of those runs calls advanceTurn again to give the turn back to white.
 */
package app.checkers;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import app.util.App;
import app.util.DateHolder;
import app.chess.Board;
import app.chess.CheckersBoard;
import app.chess.Game;
import app.chess.Line;
import app.chess.Move;
import ui.BaseDialog;
import app.puzzle.solver.BoardAdapter;
import logic.Notation;
import app.game.Color2;
import app.game.Position;
import gamelist.ConfirmDialog;
import app.puzzle.BasePuzzleView;
import app.puzzle.Puzzle;
import app.puzzle.PuzzleInfo;
import app.board.BoardView;

import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;

public class PuzzleGame extends BasePuzzleView {
    public Game history;
    public int lastIndex;

    public PuzzleGame(int puzzleId, int difficulty, String solution, String gameText) {
        this.starred = false;
        this.solved = false;
        this.failed = false;
        this.difficulty = difficulty;
        this.puzzleId = puzzleId;
        // The menu of compositions lists them by level, which is the difficulty group.
        this.level = difficulty;
        ++Puzzle.sequenceNumber;
        this.number = Puzzle.sequenceNumber;
        this.comment = gameText;
        this.moves = null;
        this.lastIndex = 0;
        this.selected = null;
        this.moveIndex = 0;
        this.turn = Color2.WHITE;
        this.candidates = null;
        this.engine = null;
        this.boardView = null;
        this.playing = true;

        try {
            this.context = App.instance;
            this.reset();
            // Each text between semicolons becomes one expected step in order, so "a;b;c" gives
            // three steps with indices 0 to 2, matched against moveIndex.
            String[] lines = solution.split(";");
            ArrayList infos = new ArrayList();
            int count = lines.length;

            for(int index = 0; index < count; ++index) {
                String text = lines[index];
                PuzzleInfo info = new PuzzleInfo();
                info.text = text;
                infos.add(info);
            }

            this.moves = infos;
            // Solved ids are stored as decimal strings, so the id is converted first; the starred
            // and failed lists are queried with the int id.
            this.solved = this.context.getSolvedPuzzles().contains(Integer.valueOf(this.puzzleId).toString());
            this.starred = this.context.getStarredPuzzles().contains(this.puzzleId);
            this.failed = this.context.getFailedPuzzles().contains(this.puzzleId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * playing is true while input is accepted; once the puzzle ends or a wrong move is made it
     * becomes false and clicks only clear the selection.
     */
    @Override
    public final void onCellTapped(int x, int y) {
        try {
            if (!this.playing) {
                this.boardView.clearMarks();
                return;
            }

            // Taps are ignored while black, the computer side, is to move, including while its
            // reply is being replayed.
            if (this.turn == Color2.BLACK) {
                return;
            }

            Position newSelected = new Position(x, y);
            Board board = this.engine.board;
            if (board != null && board.isPlayable(newSelected)) {
                // With a single legal move, its source is forced as the selection, so one tap on
                // the target is enough.
                if (this.candidates.size() == 1) {
                    this.selected = this.candidates.get(0).from;
                }

                // With nothing selected, the tap selects the square only if some candidate move
                // starts there.
                if (this.selected == null) {
                    boolean found = false;
                    Iterator it = this.candidates.iterator();

                    while(it.hasNext()) {
                        Move m = (Move)it.next();
                        if (m.from.sameAs(newSelected)) {
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        this.selected = newSelected;
                        this.showSelection(this.boardView, newSelected);
                    }

                    return;
                } else if (this.engine.findMove(this.candidates, this.selected, newSelected) != null) {
                    this.boardView.clearMarks();
                    Position from = this.selected;
                    Move move = this.engine.findMove(this.candidates, from, newSelected);
                    this.recordMove(move);
                    this.applyMove(move);
                    if (this.candidates == null) {
                        // from is where this part of the move started and newSelected where it
                        // landed; after a multi-capture, from is the last intermediate square,
                        // which isCorrectMove accepts through its target tests.
                        if (!this.isCorrectMove(from, newSelected)) {
                            this.playing = false;
                            ConfirmDialog.show(this.boardView.getContext(), R.string.term_notification_header, R.string.term_composition_incorrect_move, R.string.term_button_refresh, R.string.term_button_cancel, new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    PuzzleGame.this.boardView.getContext();
                                    // Refresh reattaches the board, which resets the engine and
                                    // redraws the starting position.
                                    PuzzleGame.this.attachBoard(PuzzleGame.this.boardView);
                                }
                            }, null);
                        } else if (this.moves.size() - 1 == this.moveIndex) {
                            this.playing = false;
                            BoardGameActivity cg = this.context;
                            String puzzleIdStr = Integer.valueOf(this.puzzleId).toString();
                            List<String> solved = cg.getSolvedPuzzles();
                            // Score and the day's counters change only on the first solve of this
                            // puzzle.
                            if (!solved.contains(puzzleIdStr)) {
                                solved.add(puzzleIdStr);
                                this.context.getStats().score += this.difficulty;
                                // The count belongs to the day in PuzzleSpentDateKey: the first solve of a day starts
                                // that day (time and count from zero) as the screen's roll-over would.
                                Date day = new Date(cg.prefs.getLong("PuzzleSpentDateKey", 0));
                                long today = ((Date) DateHolder.current().value).getTime();
                                // The stored timestamp is cut to local midnight and compared with
                                // the holder's current value; for example, a stored count of 4
                                // becomes 5 on the same day, and otherwise the count restarts at 1
                                // and the time at zero.
                                boolean sameDay = new Date(day.getYear(), day.getMonth(), day.getDate()).getTime() == today;
                                cg.prefs.edit().putLong("PuzzleSpentDateKey", today).putLong("PuzzleSpentTimeKey", sameDay ? cg.getSpentTime().millis : 0)
                                        .putInt("PuzzleSolvedCountKey", sameDay ? cg.prefs.getInt("PuzzleSolvedCountKey", 0) + 1 : 1).commit();
                                cg.saveProgress();
                            }

                            this.solved = true;
                            // The next-puzzle offer needs an activity and a current puzzle before
                            // the last in the list; a puzzle missing from the list gives indexOf
                            // -1 and also gets the offer.
                            if (this.activity != null) {
                                BoardGameActivity catalog = this.context;
                                Puzzle current = BoardGameActivity.currentPuzzle;
                                if (current != null) {
                                    List<Puzzle> puzzles = catalog.getPuzzles();
                                    int puzzlePosition = puzzles.indexOf(current);
                                    int puzzlesCount = catalog.getPuzzles().size();
                                    if (puzzlePosition < puzzlesCount - 1) {
                                        ConfirmDialog.show(this.activity, R.string.term_message_congratulations, R.string.term_composition_you_solve_problem, R.string.term_button_cancel, R.string.term_button_move_next, null, new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view) {
                                                PuzzleGame.this.activity.onClickNext(null);
                                            }
                                        });
                                        return;
                                    }
                                }
                            }

                            BaseDialog.showMessage(this.boardView.getContext(), R.string.term_message_congratulations, R.string.term_composition_you_solve_problem, R.string.term_button_ok);
                            return;
                        }

                        this.advanceTurn(newSelected, true);
                        return;
                    }

                    // A non-null result means the move continues, as with a further capture, so
                    // the landing square becomes the selection for the next tap.
                    this.selected = newSelected;
                    this.showSelection(this.boardView, new Position(x, y));
                    return;
                }

                // With a selection but no move to the tapped square, tapping another piece that
                // has a move switches the selection to it; other taps are ignored.
                boolean found = false;
                Iterator it = this.candidates.iterator();

                while(it.hasNext()) {
                    Move m = (Move)it.next();
                    if (m.from.sameAs(newSelected)) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    this.selected = newSelected;
                    this.showSelection(this.boardView, new Position(x, y));
                }

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void attachBoard(View view) {
        try {
            // boardView is set before reset, which passes it to showSelection.
            this.boardView = (BoardView)view;
            this.boardView.clearFigures();
            this.reset();
            // The drawn board is a new one built from the same position text, separate from the
            // engine's board.
            CheckersBoard board = new CheckersBoard(this.comment);
            this.boardView.redrawBoard(board);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final boolean isCorrectMove(Position from, Position to) {
        String text = ((PuzzleInfo)this.moves.get(this.moveIndex)).text;
        int fromNumber = Notation.squareNumber(from);
        int toNumber = Notation.squareNumber(to);
        // A move counts as correct when the step is exactly from-to, starts with its source
        // followed by x, ends with x and its target, or lists its target after a bar; for example,
        // the last hop 18 to 27 of step 9x18x27 passes by the ending x27.
        return text.equals(fromNumber + "-" + toNumber) || text.startsWith(fromNumber + "x") || text.endsWith("x" + toNumber) || text.contains("|" + toNumber);
    }

    public final void recordMove(Move move) {
        Game game = this.history;
        Color2 turn = this.turn;
        ArrayList entries = game.entries;
        if (entries.size() != 0) {
            // Collects the trailing moves of the side to move; the result is not used further.
            Line line = new Line();
            for(int i = entries.size() - 1; i >= 0 && ((Move)entries.get(i)).color == turn; i--) {
                Move previous = (Move)entries.get(i);
                line.moves.add(previous);
            }

            if (line.moves.size() != 0) {
                Collections.reverse(line.moves);
            }
        }

        // The engine applies the move first and returns the follow-up candidates, so the state
        // stored in history is the position after the move.
        this.candidates = this.engine.makeMove(move, true);
        this.history.addMove(move, this.engine.board.getState());
    }

    public final void reset() {
        String gameText = this.comment;

        try {
            this.playing = true;
            this.moveIndex = 0;
            // Engine and history are rebuilt from the position text, so any played moves are
            // discarded and white is to move with a fresh candidate list.
            this.engine = new BoardAdapter(new CheckersBoard(gameText), true);
            this.history = new Game(gameText);
            this.turn = Color2.WHITE;
            this.candidates = this.engine.getMoves(this.turn, null, null);
            this.showSelection(this.boardView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void advanceTurn(Position from, boolean isCompTurn) {
        this.turn = this.turn.opposite();
        // moveIndex now points at the step the new side must play.
        ++this.moveIndex;
        this.selected = from;
        Line matchingLine = null;
        this.candidates = this.engine.getMoves(this.turn, null, null);

        if (isCompTurn && this.turn == Color2.BLACK) {
            // The computer answers with the line that matches the expected solution step.
            try {
                // Each line holds a sequence of black moves; the first whose source and final
                // target fit the step text is used.
                ArrayList lines = this.engine.getLines(this.turn);
                String str = ((PuzzleInfo)this.moves.get(this.moveIndex)).text;
                Iterator it = lines.iterator();

                while(it.hasNext()) {
                    Line line = (Line)it.next();
                    int fromNumber = Notation.squareNumber(line.moves.get(0).from);
                    int toNumber = Notation.squareNumber(line.last().to);
                    // A line matches when the step starts with its first source square and ends
                    // with, or lists around a "|", its final target square, each a whole number.
                    if (str.matches(fromNumber + "[-x].*") && str.matches(".*[-x|]" + toNumber + "(\\|.*)?")) {
                        matchingLine = line;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without a matching line nothing is replayed and the turn stays with black, so later
            // taps are ignored.
            if (matchingLine == null) {
                this.showSelection(this.boardView, from);
                return;
            }

            // Moves are scheduled 800 ms apart, e.g. a three-move line runs at 800, 1600 and 2400
            // ms.
            long delay = 800L;
            Iterator it = matchingLine.moves.iterator();

            while(it.hasNext()) {
                Move m = (Move)it.next();
                // The moves touch the board view, so they run on its (main) thread.
                this.boardView.postDelayed(new ReplayTask(this, m, matchingLine), delay);
                delay += 800L;
            }

        } else {
            // This branch also ends the computer's line: ReplayTask calls it with isCompTurn
            // false, giving the turn back to white at the last landing square.
            this.showSelection(this.boardView, from);
        }
    }
}
