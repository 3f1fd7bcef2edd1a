/*
 * Click handler that dismisses the online game dialog, clears the static current reference and
 * opens the online games history dialog with the game's context and loader.
 */
package app.jalsabex;

import android.view.View;

import app.zallelix.OnlineGamesHistoryDialog;

public final class ViewHistoryClickListener implements View.OnClickListener {
    public final OnlineGameDialog dialog;
    public final BaseGame game;

    public ViewHistoryClickListener(OnlineGameDialog dialog, BaseGame game) {
        this.dialog = dialog;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        OnlineGameDialog.current = null;

        OnlineGamesHistoryDialog.showOnlineGamesHistory(game.context, game.loader, true);
    }
}
