/*
 * Dispatches clicks from the game screen's buttons to the activity handler matching the clicked
 * view's id, passing the view along; clicks from views with any other id are ignored.
 */
package app.checkers;

import android.view.View;

import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;

public final class GameButtonListener implements View.OnClickListener {

    public final EChAppActivity activity;

    public GameButtonListener(EChAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // The ids are tested in order and the chain stops at the first match, so each click calls
        // at most one handler.
        int id = view.getId();

        if (id == R.id.btnNewGame) {

            activity.btnPlay_Click(view);
        }
        else if (id == R.id.btnRematch) {

            activity.btnRematch_Click(view);
        }
        else if (id == R.id.btnSurrender) {

            activity.btnSurrender_Click(view);
        }
        else if (id == R.id.btnProposeDraw) {

            activity.btnProposeDraw_Click(view);
        }
        else if (id == R.id.btnChat) {

            activity.btnChat_Click(view);
        }
        else if (id == R.id.btnUndo) {

            activity.btnUndo_Click(view);
        }
        else if (id == R.id.btnSettings) {

            activity.btnSettings_Click(view);
        }
        else if (id == R.id.btnMenu) {

            activity.btnMenu_Click(view);
        }
        else if (id == R.id.btnDisconnect) {

            activity.btnDisconnect_Click(view);
        }
    }
}
