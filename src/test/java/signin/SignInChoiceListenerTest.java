/*
 * Builds the real EChAppActivity under Robolectric and drives sign-in through SignInChoiceListener
 * or the start dialog's Online button. In these tests choice 1 selects a Google account and choice
 * 2 a guest. The main looper runs in paused mode, so queued work is drained after each pick before
 * the asserts. The last test also destroys the activity and builds a new one to check that the
 * started game and the sign-in return. It resets the static App.onlineMode by hand so it cannot
 * leak into other tests.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.base.GameConfig;
import app.jalsabex.OnlineGameDialog;
import app.util.App;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import menu.MenuDialog;
import p0.CredentialManager;

/**
 * Sign-in from the online menu's account choice: Google hands back the device's account, a guest
 * signs in anonymously.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInChoiceListenerTest {
    private EChAppActivity signInWith(int choice) {
        EChAppActivity activity = Robolectric.buildActivity(EChAppActivity.class).setup().get();
        new SignInChoiceListener(activity, new MenuDialog(activity)).onMenuItemClick(choice, 0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void googleSignsInTheLocalAccount() {
        EChAppActivity activity = signInWith(1);

        assertEquals(GameConfig.AccountType.Google, activity.config.accountType);
        assertTrue(activity.isSignedIn());
        // The expected name is the fixed CredentialManager.ACCOUNT_NAME.
        assertEquals(CredentialManager.ACCOUNT_NAME, activity.config.user.name);
    }

    @Test
    public void guestSignsInAnonymously() {
        EChAppActivity activity = signInWith(2);

        assertEquals(GameConfig.AccountType.Anonymous, activity.config.accountType);
        assertTrue(activity.isSignedIn());
        assertEquals("Guest", activity.config.user.name);
    }

    private static void pick(int item) {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menuPanel)).getChildAt(item).performClick();
        // Advances the paused clock by one second and runs every task that falls due within it,
        // including delayed ones.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theStartDialogLeadsToOnlinePlayAndARestartRestoresTheGameAndSignsInAgain() {
        // A screen left with Back before: its destroyed start-up check must not sign the player out.
        Robolectric.buildActivity(EChAppActivity.class).setup().pause().stop().destroy();
        ActivityController<EChAppActivity> host = Robolectric.buildActivity(EChAppActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The start dialog exists only after the one-second idle above.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOnline).performClick();
        // Pressing Online alone does not turn on online mode; only the successful sign-in below
        // does.
        assertFalse(App.onlineMode);
        pick(1);
        assertTrue(host.get().isSignedIn());
        assertTrue(App.onlineMode);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OnlineGameDialog);

        host.pause().stop().destroy();
        // The static flag would otherwise stay true for the new activity.
        App.onlineMode = false;
        EChAppActivity next = Robolectric.buildActivity(EChAppActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The new activity must bring back the game started before the destroy.
        assertTrue(next.checkersController.isGameStarted());
        pick(1);
        assertTrue(next.isSignedIn());
        assertTrue(ShadowDialog.getLatestDialog() instanceof OnlineGameDialog);
        // Reset again so later tests start offline.
        App.onlineMode = false;
    }
}
