/*
 * Result callback that ignores any value it receives and does nothing.
 */
package elmelio.echeckers;

import core.ResultCallback;

public final class NoOpListener implements ResultCallback
{
    @Override
    public final void onResult(Object value)
    {
    }
}
