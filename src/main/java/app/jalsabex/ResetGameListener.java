/*
 * Click handler that dismisses the online game dialog, clears the static current reference, then
 * restarts online setup through startOnlineSetup on the game.
 */
package app.jalsabex;

import android.view.View;

public final class ResetGameListener implements View.OnClickListener {
    public final OnlineGameDialog dialog;
    public final BaseGame game;

    public ResetGameListener(OnlineGameDialog dialog, BaseGame game) {
        this.dialog = dialog;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        OnlineGameDialog.current = null;
        game.startOnlineSetup();
    }
}
