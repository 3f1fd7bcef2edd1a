/*
 * Opens a saved game from the history dialog in the review activity, then closes the dialog.
 */
package app.zallelix;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.SavedGameInfo;

public final class OpenSavedGameClick implements View.OnClickListener
{
    public final BoardGameActivity game;
    public final SavedGameInfo info;
    public final Context context;
    public final OnlineGamesHistoryDialog dialog;

    public OpenSavedGameClick(BoardGameActivity game, SavedGameInfo info, Context context, OnlineGamesHistoryDialog dialog)
    {
        this.game = game;
        this.info = info;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The saved game is handed over by assigning it to the game object's initialGame field;
        // the intent carries only the DisableGamesNavigation flag.
        game.initialGame = info.savedGame;

        context.startActivity(new Intent(context, BoardGameReviewActivity.class).
            putExtra("DisableGamesNavigation", true));

        // Dismissing only after starting the activity means the list stays open if startActivity
        // throws.
        dialog.dismiss();
    }
}
