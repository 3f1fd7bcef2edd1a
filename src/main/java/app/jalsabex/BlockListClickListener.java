/*
 * Click handler that opens the chat settings dialog for the stored online game, passing that
 * game's loader and the game itself along with the context captured when the listener was built.
 */
package app.jalsabex;

import android.content.Context;
import android.view.View;

import elmelio.echeckers.EChAppActivity;

import app.checkers.OnlineGame;
import app.zallelix.ChatSettingsDialog;

public final class BlockListClickListener implements View.OnClickListener {
    public final Context context;
    public final OnlineGame state;

    public BlockListClickListener(EChAppActivity context, OnlineGame game) {
        this.context = context;
        this.state = game;
    }

    @Override
    public final void onClick(View view) {
        ChatSettingsDialog.showChatSettings(this.context, this.state.loader, this.state);
    }
}
