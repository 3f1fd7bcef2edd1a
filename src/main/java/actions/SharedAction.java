package actions;

import app.checkers.OnlineGame;
import app.util.StringCallback;
import elmelio.ui.games.BoardGameActivity;

/**
 * Two small callbacks of the main screen under one name. Built with the online game it is the
 * connection check that the ping timer runs every few seconds off the UI thread; built with the
 * settings object it keeps a category newly named in the save-game dialog.
 */
public final class SharedAction implements Runnable, StringCallback {
    public final Object target;

    public SharedAction(OnlineGame game) {
        this.target = game;
    }

    public SharedAction(BoardGameActivity settings) {
        this.target = settings;
    }

    @Override
    public final void run() {
        // The cast holds only for an instance built with the online game; one built with settings
        // throws ClassCastException here.
        final OnlineGame game = (OnlineGame) this.target;
        // The ping timer runs off the UI thread, so the connection loss is handled on the UI
        // thread.
        game.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                game.onConnectionLost();
            }
        });
    }

    /**
     * The cast holds only for an instance built with the settings object.
     */
    @Override
    public final void accept(String category) {
        ((BoardGameActivity) this.target).addCategory(category);
    }
}
