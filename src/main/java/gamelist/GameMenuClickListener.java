/*
 * Opens the per-game action menu when a game row is chosen. It builds a MenuDialog whose items
 * depend on the board's analyse and compose flags and on whether the game is an online one, then
 * hands the choice to a GameMenuAction built from this listener's fields.
 */
package gamelist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import menu.MenuDialog;
import core.ActivityHost;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.OnlineInfo;
import elmelio.ui.games.SavedBoardGame;

public final class GameMenuClickListener implements View.OnClickListener {

    public final Context context;
    public final BoardGameActivity board;
    public final List games;
    public final SavedBoardGame game;
    public final GameItemView dialog;
    public final LinearLayout layout;
    public final ActivityHost host;
    public final LinearLayout itemLayout;
    public final Button button;


    public GameMenuClickListener(Context context, Context context2, BoardGameActivity board, List games, SavedBoardGame game, GameItemView dialog,
                                 LinearLayout layout, ActivityHost host, LinearLayout itemLayout, Button button) {
        this.context = context;
        this.board = board;
        this.games = games;
        this.game = game;
        this.dialog = dialog;
        this.layout = layout;
        this.host = host;
        this.itemLayout = itemLayout;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // This local menu dialog shadows the dialog field. The GameMenuAction below receives the
        // field, which is the game list dialog, so its actions dismiss the list rather than the
        // menu.
        MenuDialog dialog = new MenuDialog(context);
        BoardGameActivity board = this.board;

        if (board.analyseEnabled) {
            dialog.addItem(R.string.term_button_analyse, false, false);
        }

        dialog.addItem(R.string.term_button_play, false, false);
        // Online games get neither rename nor remove, so only analyse, play and compose can appear
        // for them. Items are added in the order analyse, play, rename, compose, remove.
        boolean isOnline = this.game instanceof OnlineInfo;

        if (!isOnline) {
            dialog.addItem(R.string.term_button_rename, false, false);
        }

        if (board.composeEnabled) {
            dialog.addItem(R.string.term_menu_my_game_position, false, false);
        }

        if (!isOnline)
            dialog.addItem(R.string.term_button_remove, false, false);
        dialog.display(new GameMenuAction(this.host, this.game, this.dialog, this.board, this.context, this.button, this.games, this.layout, this.itemLayout));
    }
}
