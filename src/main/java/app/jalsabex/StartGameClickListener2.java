package app.jalsabex;

import android.view.View;

import app.zallelix.OnlineGamesHistoryDialog;

/**
 * Closes the online dialog and opens the online games history.
 */
public final class StartGameClickListener2 implements View.OnClickListener {
    public final OnlineGameDialog dialog;
    public final BaseGame game;

    public StartGameClickListener2(OnlineGameDialog dialog, BaseGame game) {
        this.dialog = dialog;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed and current cleared before the history opens.
        dialog.dismiss();
        OnlineGameDialog.current = null;

        OnlineGame game = (OnlineGame) this.game;
        OnlineGamesHistoryDialog.showOnlineGamesHistory(game.context, game.loader, true);
    }
}
