/*
 * Writes the state of the ignore-blacklist checkbox to the "ignorePlayersFromBlackList" preference
 * each time it changes.
 */
package app.zallelix;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.checkers.AppServices;
import elmelio.ui.games.BoardGameActivity;

public final class IgnoreBlacklistChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final BoardGameActivity game;
    public final CheckBox checkBox;

    public IgnoreBlacklistChangeListener(BoardGameActivity game, CheckBox checkBox)
    {
        this.game = game;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Reads the stored checkbox instead of the callback argument. The two agree because
        // ChatSettingsDialog attaches this listener to that same box.
        boolean isChecked = this.checkBox.isChecked();
        AppServices.putBooleanPref(this.game.prefs, "ignorePlayersFromBlackList", isChecked);
    }

}
