package app.jalsabex;

import android.view.View;

import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;

import gamelist.DialogUtil;
import app.checkers.DraughtsGameLoader;
import game.PlayerProfile;

/**
 * Confirms, then resets stats. It stores the player's serialized info as both the in-memory online
 * profile and the saved backup, then resets the stats and pushes the profile to the cloud save.
 */
public final class ResetStatsClickListener implements View.OnClickListener {
    public final PersonalInfoDialog dialog;
    public final BoardGameActivity player;
    public final OnlineGame game;

    public ResetStatsClickListener(PersonalInfoDialog personalInfoDialog, DraughtsGameLoader player, OnlineGame game) {
        this.dialog = personalInfoDialog;
        this.player = player;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        DialogUtil.showConfirmation(dialog.getContext(), R.string.term_button_stats_reset, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                final BoardGameActivity _this = player;

                String value = _this.getMyInfo().serialize(true, true);

                // Reset online versions.
                BoardGameActivity.myOnlineInfo = PlayerProfile.parse(value);

                // commit writes synchronously, so the backup is on disk before the stats are
                // reset.
                _this.prefs.edit().putString("myOnlineInfoBackup", value).commit();
                ((app.checkers.OnlineGame) game).resetStats();

                game.uploadSnapshot(_this, true);
            }
        });
    }
}
