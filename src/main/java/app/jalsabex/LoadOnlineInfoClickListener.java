/*
 * Click handler that closes the personal info dialog and republishes the online profile. It takes
 * the in-memory profile, or parses the saved backup string when memory is empty. It then sets the
 * revision one above the current local profile's, saves it locally and uploads a snapshot.
 */
package app.jalsabex;

import android.view.View;

import elmelio.ui.games.BoardGameActivity;

import app.checkers.DraughtsGameLoader;
import game.PlayerProfile;
import common.StringUtils;

public final class LoadOnlineInfoClickListener implements View.OnClickListener {
    public final PersonalInfoDialog dialog;
    public final BoardGameActivity player;
    public final OnlineGame game;

    public LoadOnlineInfoClickListener(PersonalInfoDialog personalInfoDialog, DraughtsGameLoader player, OnlineGame game) {
        this.dialog = personalInfoDialog;
        this.player = player;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        final BoardGameActivity _this = player;

        // Restore from the backup when nothing is loaded.
        if (BoardGameActivity.myOnlineInfo == null) {
            final String backup = _this.prefs.getString("myOnlineInfoBackup", null);
            if (!StringUtils.isEmpty(backup)) {
                BoardGameActivity.myOnlineInfo = PlayerProfile.parse(backup);
            }
        }

        // If neither memory nor the backup holds a profile, there is nothing to restore.
        PlayerProfile info = BoardGameActivity.myOnlineInfo;
        if (info == null) return;

        final PlayerProfile me = _this.getMyInfo();
        // Example: a local revision of 7 gives the restored profile revision 8, so it counts as
        // newer than the local copy it replaces.
        info.revision = me.revision + 1;

        // Push updates local part.
        _this.saveMyInfo(info);

        game.uploadSnapshot(_this, false);
    }
}
