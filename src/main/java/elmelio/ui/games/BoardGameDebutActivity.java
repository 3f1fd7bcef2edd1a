/*
 * Shows one checkers opening on a locked board and lets the user step through its moves, switch to
 * the neighbouring opening in the loader's list, or start a saved game from it. onCreate takes the
 * loader's MoveReplayer, gives it a new board view and feeds it the opening held in
 * BoardGameActivity's static currentDebut. The handlers then change the replayer's opening and
 * moveIndex and refresh the move text from formatMoves. The opening switches write back to that
 * static field, so BoardGameActivity sees the new selection too. Every handler reads
 * debutController and boardView, so they rely on onCreate having set them.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.checkers.DraughtsGameLoader;
import app.checkers.MoveReplayer;
import app.chess.CheckersBoard;
import app.chess.Move;
import app.chess.MoveListBase;
import app.game.Debut;
import model.MoveType;
import app.game.Position;
import ui.ActivityStyler;
import app.util.App;
import elmelio.echeckers.EChBoardView;
import elmelio.echeckers.R;

public class BoardGameDebutActivity extends Activity
{
	/**
	 * The same view object the replayer draws on, kept so handlers can hand it back to
	 * attachAndPlay.
	 */
	public EChBoardView boardView = null;
	public Debut currentDebut = null;
	/**
	 * Taken from the loader rather than created here, so its opening and moveIndex are shared with
	 * anything else holding loader.replayer.
	 */
	public MoveReplayer debutController = null;
	
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
    	// Window features are requested before any content view is set, as Android requires.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityStyler.styleWindow(this);
        ActivityStyler.styleActivity(this);
        
    	super.onCreate(savedInstanceState);
        
        setContentView(R.layout.board_game_debut);

        DraughtsGameLoader loader = App.loader;

        // With no loader there is no replayer or opening list, so the screen closes before
        // anything below dereferences it.
        if (loader == null)
        {
            finish();
            return;
        }

        debutController = loader.replayer;
        debutController.boardView = new EChBoardView(this);
        // Locked so the user cannot drag pieces; the position changes only through the step
        // buttons.
        debutController.boardView.locked = true;
        try
        {
            // A drawing failure is only logged; the view is still added to the layout below.
            debutController.boardView.redrawBoard(new CheckersBoard());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        boardView = debutController.boardView;

        // Fills the width with a height of 100 pixels and a 30-pixel top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        params.setMargins(0, 30, 0, 0);
        boardView.setLayoutParams(params);
        ((RelativeLayout)findViewById(R.id.boardContainer)).addView(boardView);

        currentDebut = BoardGameActivity.currentDebut;
        // The opening must be set before it is played and before formatMoves reads it.
        debutController.opening = (MoveListBase) currentDebut;
        // moveIndex is the index of the last applied entry of the opening, so -1 means no move has
        // been played yet.
        debutController.moveIndex = -1;
        debutController.attachAndPlay(boardView, true);

        final TextView movesText = findViewById(R.id.debutMoves);
        final TextView titleText = findViewById(R.id.debutTitle);

        movesText.setText(Html.fromHtml(debutController.formatMoves()));
        // In random-opening mode the localised name is shown, otherwise the standard name.
        titleText.setText(loader.isRandomOpening() ? currentDebut.getLocalName() : currentDebut.getName());
    }

    public void onClickPreviousDebut(View v)
    {
        DraughtsGameLoader loader = App.loader;
        if (loader != null)
        {
            Debut previousDebut = null;
            Debut selected = BoardGameActivity.currentDebut;
            if (selected != null)
            {
                // indexOf gives -1 for an opening not in the list, which the check below treats
                // like the first one: nothing changes, and there is no wrap to the end.
                int index = loader.loadOpenings().indexOf(selected);

                if (index > 0)
                {
                    previousDebut = loader.loadOpenings().get(index - 1);
                    BoardGameActivity.currentDebut = previousDebut;
                }
            }
            if (previousDebut != null)
            {
                currentDebut = BoardGameActivity.currentDebut;
                debutController.opening = (MoveListBase) currentDebut;
                debutController.moveIndex = -1;

                debutController.attachAndPlay(boardView, true);

                final TextView movesText = findViewById(R.id.debutMoves);
                final TextView titleText = findViewById(R.id.debutTitle);

                movesText.setText(Html.fromHtml(debutController.formatMoves()));
                titleText.setText(loader.isRandomOpening() ? currentDebut.getLocalName() : currentDebut.getName());
            }
        }
    }

    /**
     * BeginWhites depends on the length of the whole opening, not on how far it has been stepped:
     * with 3 entries 3 % 2 == 1, so it is true; with 4 it is false.
     */
    public void onClickPlay(View v)
    {
        SavedBoardGame game = new SavedBoardGame();
        game.BeginWhites = debutController.opening.entries.size() % 2 == 1;
        // The replayer's record is encoded with toCode and stored as the board, tagged "Opening"
        // in CustomData.
        game.BoardData = debutController.buildRecord().toCode();
        game.CustomData = "Opening";

        // Uses App.loader directly, relying on it having been set when onCreate ran.
        App.loader.saveGame(game);

        finish();
    }

    public void onClickCancel(View v)
    {
        finish();
    }

    public void onClickStart(View v)
    {
        // Rewinds to no applied moves and replays with false, while the opening switches pass
        // true.
        debutController.moveIndex = -1;
        debutController.attachAndPlay(boardView, false);

        final TextView movesText = findViewById(R.id.debutMoves);
        movesText.setText(Html.fromHtml(debutController.formatMoves()));
    }

    public void onClickPrevious(View v)
    {
        MoveReplayer replayer = debutController;
        MoveListBase opening = replayer.opening;
        // Stepping back needs an opening to read the move from; without one the handler throws.
        if (opening == null)
        {
            throw new RuntimeException("No opening");
        }
        // At -1 there is nothing to undo, but the move text is still refreshed below.
        if (replayer.moveIndex > -1)
        {
            try
            {
                // Undoes the entry at moveIndex: a capture first puts the captured piece back at
                // secondTo, then the moving piece goes from its target square back to its start.
                // For example, with moveIndex 2, entry 2 is undone and moveIndex becomes 1.
                Move move = (Move) opening.entries.get(replayer.moveIndex);
                MoveType type = move.kind;
                Position from = move.from;
                if (type == MoveType.BeatMove)
                {
                    // put the captured piece back on the board
                    EChBoardView board = replayer.boardView;
                    Position capturedAt = move.secondTo;
                    board.placeFigure(board.createFigureDrawable(move.captured), capturedAt.x, capturedAt.y, true);
                }
                replayer.boardView.moveFigure(move.to, from, null);
                replayer.moveIndex--;
            }
            catch (Exception e)
            {
                // Any failure is only logged; if it happens before the decrement, moveIndex stays
                // unchanged.
                e.printStackTrace();
            }
        }
        final TextView movesText = findViewById(R.id.debutMoves);
        movesText.setText(Html.fromHtml(debutController.formatMoves()));
    }

    public void onClickNext(View v)
    {
        // Advances one move; the text is redrawn from formatMoves so the current move is shown.
        debutController.stepForward(true);
        final TextView movesText = findViewById(R.id.debutMoves);
        movesText.setText(Html.fromHtml(debutController.formatMoves()));
    }

    public void onClickNextDebut(View v)
    {
        DraughtsGameLoader loader = App.loader;
        if (loader != null)
        {
            Debut nextDebut = null;
            Debut selected = BoardGameActivity.currentDebut;
            if (selected != null)
            {
                int index = loader.loadOpenings().indexOf(selected);
                // For an opening not in the list, index is -1, which passes this test and selects
                // entry 0. At the last opening nothing changes.
                if (index < loader.loadOpenings().size() - 1)
                {
                    nextDebut = loader.loadOpenings().get(index + 1);
                    BoardGameActivity.currentDebut = nextDebut;
                }
            }
            if (nextDebut != null)
            {
                currentDebut = BoardGameActivity.currentDebut;
                debutController.opening = (MoveListBase) currentDebut;
                debutController.moveIndex = -1;

                debutController.attachAndPlay(boardView, true);

                final TextView movesText = findViewById(R.id.debutMoves);
                final TextView titleText = findViewById(R.id.debutTitle);

                movesText.setText(Html.fromHtml(debutController.formatMoves()));
                titleText.setText(loader.isRandomOpening() ? currentDebut.getLocalName() : currentDebut.getName());
            }
        }
    }
}
