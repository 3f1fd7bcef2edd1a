/*
 * Opens the openings board activity from the listener's owner when a result arrives, ignoring the
 * value; the openings menu hands it to each opening button.
 */
package elmelio.echeckers;

import android.content.Intent;

import core.ResultCallback;

public final class DebutActivityCallback implements ResultCallback
{
    public final MenuItemListener listener;

    public DebutActivityCallback(MenuItemListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public final void onResult(Object value)
    {
        Intent intent = new Intent(listener.owner, elmelio.ui.games.BoardGameDebutActivity.class);
        listener.owner.startActivity(intent);
    }
}
