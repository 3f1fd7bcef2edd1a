package credentials.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;

import app.async.callbacks.LoginCallbackAdapter;
import app.base.BaseActivity;
import app.base.GameConfig;
import credentials.errors.GenericCredentialError;
import credentials.playservices.tasks.SignInErrorHandler;
import p0.CredentialData;
import p0.TypedCredential;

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
    public static class Host extends BaseActivity {
    }

    private final List<Runnable> queued = new ArrayList<>();
    private GameConfig config;

    private CredentialProviderBeginSignInController controller() {
        config = Robolectric.buildActivity(Host.class).create().get().config;
        return new CredentialProviderBeginSignInController(new LoginCallbackAdapter(config), queued::add);
    }

    @After
    public void signOut() {
        config.auth.f();
    }

    @Test
    public void googleCredentialSignsInThroughTheCallbackOnItsExecutor() {
        String payload = Base64.encodeToString("{\"sub\":\"u1\",\"name\":\"Ann\"}".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        Bundle data = new Bundle();
        data.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", "h." + payload + ".s");
        CredentialData response = new CredentialData(new TypedCredential("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", data));

        new ControllerLambda(controller(), response, 3).invoke();
        assertNull(config.user);
        assertEquals(1, queued.size());
        queued.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", config.user.name);
    }

    @Test
    public void signInErrorIsToldThroughTheCallbackOnItsExecutor() {
        new SignInErrorHandler(controller(), 1).invoke(new GenericCredentialError("no account"));
        assertNull(ShadowToast.getTextOfLatestToast());
        queued.get(0).run();
        assertEquals("Failed to Google login.", ShadowToast.getTextOfLatestToast());
    }
}
