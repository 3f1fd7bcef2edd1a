/*
 * Checks that a sign-in error reaches the login callback only through the executor given to the
 * controller. The executor here just appends tasks to a list, so nothing is shown until the test
 * runs the queued task, which then shows the failure toast. controller also keeps the host
 * activity's config for the @After step.
 */
package credentials.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;

import app.async.callbacks.LoginCallbackAdapter;
import app.base.BaseActivity;
import app.base.GameConfig;
import credentials.errors.GenericCredentialError;
import credentials.playservices.tasks.SignInErrorHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CredentialDispatchTest {
    /**
     * An empty subclass, so that Robolectric can build a BaseActivity and supply its config.
     */
    public static class Host extends BaseActivity {
    }

    private final List<Runnable> queued = new ArrayList<>();
    private GameConfig config;

    private CredentialProviderBeginSignInController controller() {
        config = Robolectric.buildActivity(Host.class).create().get().config;
        // queued::add serves as the executor, holding each task until the test runs it.
        return new CredentialProviderBeginSignInController(new LoginCallbackAdapter(config), queued::add);
    }

    @After
    public void signOut() {
        config.auth.f();
    }

    @Test
    public void signInErrorIsToldThroughTheCallbackOnItsExecutor() {
        new SignInErrorHandler(controller(), 1).invoke(new GenericCredentialError("no account"));
        // The error has been handled, but its task is still queued, so no toast yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        queued.get(0).run();
        assertEquals("Failed to Google login.", ShadowToast.getTextOfLatestToast());
    }
}
