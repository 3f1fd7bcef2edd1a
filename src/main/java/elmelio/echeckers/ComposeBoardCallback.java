/*
 * Opens the board composition activity from the listener's owner when a result arrives, ignoring
 * the value; the menu uses it after an interstitial.
 */
package elmelio.echeckers;

import android.content.Intent;

import core.ResultCallback;

public final class ComposeBoardCallback implements ResultCallback
{
    public final MenuItemListener listener;

    public ComposeBoardCallback(MenuItemListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public final void onResult(Object value)
    {
        Intent intent = new Intent(listener.owner, elmelio.ui.games.ComposeBoardActivity.class);
        listener.owner.startActivity(intent);
    }
}
