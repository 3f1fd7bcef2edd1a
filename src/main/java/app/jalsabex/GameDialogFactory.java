/*
 * Builds the game-over dialog task and picks its callback and messenger. With online enabled and a
 * game present, the login callback is kept, and in online mode a DependencyMessenger pairing
 * loader and game is also passed. Otherwise both are null.
 */
package app.jalsabex;

import android.content.Context;

import elmelio.ui.games.GameOverDialogTask;
import ui.BaseDialog;

import app.async.callbacks.LoginCallbackAdapter;
import app.checkers.OnlineGame;
import app.checkers.DraughtsGameLoader;
import app.util.App;

public final class GameDialogFactory extends BaseDialog {
    public static GameOverDialogTask createGameDialog(Context context, OnlineGame game, DraughtsGameLoader player, int id, boolean enableOnline, LoginCallbackAdapter callback) {
        if (enableOnline && game != null) {
            if (App.onlineMode) {
                return new GameOverDialogTask(context, player, id, callback,
                        new DependencyMessenger(player, game));
            } else
                return new GameOverDialogTask(context, player, id, callback, null);
        } else {
            return new GameOverDialogTask(context, player, id, null, null);
        }
    }

    protected GameDialogFactory() {
        super(null, 0, 0);
    }
}
