/*
 * Click handler that opens the rename dialog for one game, doing the same work as the rename entry
 * of the game menu. TitleCategories splits the stored title into its plain part and category, and
 * the board's category list fills the spinner. SystemIdInfoDao takes the confirmed title and
 * category together with the row button, and ExternalOfferResultHandler on the board receives any
 * new category name.
 */
package gamelist;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.util.List;

import app.async.callbacks.ExternalOfferResultHandler;
import app.util.StringCallback;
import app.util.SystemIdInfoDao;
import categories.TitleCategories;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.SavedBoardGame;

public final class RenameGameListener implements View.OnClickListener {
    public final Context context;
    public final BoardGameActivity board;
    public final SavedBoardGame game;
    public final Button button;

    public RenameGameListener(Context context, BoardGameActivity board, SavedBoardGame game, Button button) {
        this.context = context;
        this.board = board;
        this.game = game;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        BoardGameActivity board = this.board;
        List<String> categories = board.getCategories();
        SavedBoardGame game = this.game;
        String title = TitleCategories.stripCategory(game.Title);
        String category = TitleCategories.getCategory(game.Title);
        RenameCallback callback = new SystemIdInfoDao(game, board, button);
        StringCallback resultHandler = new ExternalOfferResultHandler(board);
        RenameDialog.showRenameDialog(context, title, category, categories, callback, resultHandler);
    }
}
