/*
 * Click handler that takes one game off the list: the row view is removed from its parent layout,
 * then the game is removed from the board. Both targets were captured when the row was built in
 * GameItemView.addGameRow.
 */
package gamelist;

import android.view.View;
import android.widget.LinearLayout;

import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.SavedBoardGame;

public final class RemoveGameListener implements View.OnClickListener {

    public final LinearLayout layout;
    public final LinearLayout itemLayout;
    public final BoardGameActivity board;
    public final SavedBoardGame game;

    public RemoveGameListener(LinearLayout layout, LinearLayout itemLayout, BoardGameActivity board, SavedBoardGame game) {
        this.layout = layout;
        this.itemLayout = itemLayout;
        this.board = board;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        layout.removeView(itemLayout);
        board.removeGame(game);
    }
}
