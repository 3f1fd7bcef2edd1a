package billing;

import app.util.CountdownTimer;
import app.util.ObjectCallback;
import elmelio.echeckers.EChAppActivity;

/**
 * The main screen's repeating start-up check: it refreshes the buttons, so a purchase, an unlock
 * or a sign-in that finished in the background shows at once. It stops once its screen is
 * destroyed, which must not act any more.
 */
public final class StartupAction implements ObjectCallback {
    public final EChAppActivity activity;

    public StartupAction(EChAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept2(Object timer) {
        // Disabling ends the repeating ticks, so a destroyed screen is never touched again.
        if (activity.isDestroyed())
            ((CountdownTimer) timer).setEnabled(false);
        else
            activity.updateButtonVisibility();
    }
}
