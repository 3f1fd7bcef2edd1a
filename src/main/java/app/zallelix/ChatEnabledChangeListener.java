/*
 * Stores the chat-enabled preference as the inverse of a "disable chat" checkbox: checked writes
 * false and unchecked writes true. This matches how ChatSettingsDialog sets the box from the same
 * key.
 */
package app.zallelix;

import android.widget.CompoundButton;

import app.checkers.AppServices;
import elmelio.ui.games.BoardGameActivity;

public final class ChatEnabledChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final BoardGameActivity game;

    public ChatEnabledChangeListener(BoardGameActivity game)
    {
        this.game = game;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked)
            AppServices.putBooleanPref(game.prefs, "IsChatEnabledKey", false);
        else
            AppServices.putBooleanPref(game.prefs, "IsChatEnabledKey", true);
    }

}
