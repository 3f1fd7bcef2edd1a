package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.GameConfig;
import elmelio.echeckers.EChAppActivity;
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
        assertEquals(CredentialManager.ACCOUNT_NAME, activity.config.user.name);
    }

    @Test
    public void guestSignsInAnonymously() {
        EChAppActivity activity = signInWith(2);

        assertEquals(GameConfig.AccountType.Anonymous, activity.config.accountType);
        assertTrue(activity.isSignedIn());
    }
}
