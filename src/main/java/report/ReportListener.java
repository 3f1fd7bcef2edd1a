/*
 * Turns a complaint-menu pick into a complaint action. Only the item's text id is used, and it is
 * passed with the activity, game and context to a ComplaintOptionListener that runs at once.
 */
package report;

import android.content.Context;

import app.jalsabex.ComplaintOptionListener;
import app.jalsabex.OnlineGame;
import elmelio.ui.games.BoardGameActivity;
import menu.OnMenuItemClickListener;

/**
 * The complaint menu's choice: runs the complaint option named by the picked item's text.
 */
public final class ReportListener implements OnMenuItemClickListener {
    public final Context context;
    public final BoardGameActivity activity;
    public final OnlineGame game;

    public ReportListener(Context context, BoardGameActivity activity, OnlineGame game) {
        this.context = context;
        this.activity = activity;
        this.game = game;
    }

    @Override
    public final void onMenuItemClick(int index, int textId) {
        // The position index is ignored. onClick gets null because no view triggers it here.
        new ComplaintOptionListener(textId, activity, game, context).onClick(null);
    }
}
