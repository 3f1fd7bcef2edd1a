/*
 * Click handler that asks for confirmation before resetting. Only the yes button resets the
 * activity's statistics and closes the game dialog, and cancel leaves both untouched.
 */
package gamelist;

import android.view.View;

import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;

public final class ResetStatsListener implements View.OnClickListener {
    public final GameItemView dialog;
    public final BoardGameActivity board;

    public ResetStatsListener(GameItemView dialog, BoardGameActivity board) {
        this.dialog = dialog;
        this.board = board;
    }

    @Override
    public final void onClick(View v) {
        DialogUtil.showConfirmation(this.dialog.getContext(), R.string.term_button_stats_reset,
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Statistics and the history of finished games are emptied and stored.
                        board.resetStats();
                        // The confirmation dialog has already been dismissed by its own button, so
                        // this line closes the game dialog underneath it.
                        ResetStatsListener.this.dialog.dismiss();
                    }
                });
    }
}
