/*
 * Delivers a credential response or error to a login callback, chosen by an integer fixed at
 * construction. Selector 0 sends credential data as a success to a callback held directly.
 * Selectors 1 and 2 send a generic error to the callback of a sign-in intent controller or a
 * begin-sign-in controller. Any other selector sends a creation error to a password controller's
 * callback, and branches that go through a controller read its callback at run time.
 */
package credentials.tasks;

import app.async.callbacks.LoginCallbackAdapter;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import p0.CredentialData;
import p0.ResultCallback;

import credentials.errors.CreateCredentialError;
import credentials.errors.GenericCredentialError;

import kotlin.jvm.internal.Intrinsics;

// Delivers one of several responses, chosen by switching_field.
public final class ResponseRunnable implements Runnable {
    public final Object signal;
    public final int switching_field;
    public final Object argument;

    public ResponseRunnable(Object signal, Object argument, int i) {
        this.switching_field = i;
        this.signal = signal;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                // The only success path in this class; the callback is stored directly rather than
                // read from a controller.
                ResultCallback callback = (ResultCallback) this.signal;
                CredentialData credentialData = (CredentialData) this.argument;
                LoginCallbackAdapter loginCallbackAdapter = (LoginCallbackAdapter) callback;
                loginCallbackAdapter.onCredentialResponse(credentialData);
                return;
            case 1:
                CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) this.signal;
                // The cast requires a GenericCredentialError specifically, not just any credential
                // result.
                GenericCredentialError genericCredentialError = (GenericCredentialError) this.argument;
                ResultCallback resultCallback = controller.getCallback();

                LoginCallbackAdapter loginCallbackAdapter1 = (LoginCallbackAdapter) resultCallback;
                loginCallbackAdapter1.onGoogleLoginFailed(genericCredentialError);
                return;
            case 2:
                CredentialProviderBeginSignInController controller2 = (CredentialProviderBeginSignInController) this.signal;
                GenericCredentialError genericCredentialError1 = (GenericCredentialError) this.argument;
                ResultCallback resultCallback1 = controller2.getCallback();

                LoginCallbackAdapter loginCallbackAdapter2 = (LoginCallbackAdapter) resultCallback1;
                loginCallbackAdapter2.onGoogleLoginFailed(genericCredentialError1);
                return;
            default:
                CredentialProviderCreatePasswordController controller3 = (CredentialProviderCreatePasswordController) this.signal;
                CreateCredentialError createCredentialResult = (CreateCredentialError) this.argument;
                ResultCallback resultCallback2 = controller3.callback;
                // The password controller keeps its callback in a field that may be unassigned;
                // reading it then throws the Kotlin uninitialized-property exception.
                if (resultCallback2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }

                LoginCallbackAdapter loginCallbackAdapter3 = (LoginCallbackAdapter) resultCallback2;
                loginCallbackAdapter3.onGoogleLoginFailed(createCredentialResult);
                return;
        }
    }
}
