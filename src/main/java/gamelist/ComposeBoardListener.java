/*
 * Opens the position editor for one saved game. The game is registered with the application
 * singleton as the compose game, the compose activity is started, and the game list dialog is
 * closed.
 */
package gamelist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.App;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.SavedBoardGame;

public final class ComposeBoardListener implements View.OnClickListener {

    public final SavedBoardGame game;
    public final Context context;
    public final GameItemView dialog;

    public ComposeBoardListener(SavedBoardGame game, Context context, GameItemView dialog) {
        this.game = game;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Registered before the activity starts so the game is in place when the editor opens.
        App.instance.setComposeGame(game);
        Context context = this.context;
        context.startActivity(new Intent(context, ComposeBoardActivity.class));
        dialog.dismiss();
    }
}
