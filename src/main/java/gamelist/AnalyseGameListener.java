/*
 * Handles a click that opens the review screen for one saved game. It hands the game to the board
 * through its initialGame field, starts the review activity from the stored context, then closes
 * the game list dialog.
 */
package gamelist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.SavedBoardGame;

public final class AnalyseGameListener implements View.OnClickListener {

    public final BoardGameActivity board;
    public final SavedBoardGame game;
    public final Context context;
    public final GameItemView dialog;

    public AnalyseGameListener(BoardGameActivity board, SavedBoardGame game, Context context, GameItemView dialog) {
        this.board = board;
        this.game = game;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Set before the activity starts, because the review screen picks up its game from this
        // field.
        board.initialGame = game;
        Context context = this.context;
        context.startActivity(new Intent(context, BoardGameReviewActivity.class));
        dialog.dismiss();
    }
}
