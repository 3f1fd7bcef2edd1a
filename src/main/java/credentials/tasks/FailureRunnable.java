/*
 * Delivers one outcome to a login callback, chosen by an integer fixed at construction. Selector 0
 * converts any exception into a credential result, and selector 1 passes an unsupported-credential
 * error to a sign-in intent controller's callback. Any other selector hands a credential payload
 * as a success response to a password controller's callback. Each branch casts the stored fields
 * to the types it expects.
 */
package credentials.tasks;

import app.async.callbacks.LoginCallbackAdapter;

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import p0.CredentialData;
import credentialapi.CredentialPayload;
import p0.ResultCallback;

import credentials.errors.UnsupportedCredentialError;
import credentials.errors.CredentialResult;
import credentials.errors.GenericCredentialError;

import kotlin.jvm.internal.Intrinsics;

// Delivers one of several outcomes, chosen by switching_field.
public final class FailureRunnable implements Runnable {
    public final Object signal;
    public final int switching_field;
    public final Object argument;

    public FailureRunnable(Object signal, Object argument, int i) {
        this.switching_field = i;
        this.signal = signal;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:

                ResultCallback<CredentialData, CredentialResult> callback = (ResultCallback) this.signal;
                // e must be non-null, since getMessage is called on it when it is not a
                // CredentialFailure.
                Exception e = (Exception) this.argument;

                // known credential failures pass through, anything else is wrapped
                CredentialResult result = e instanceof CredentialResult ? (CredentialResult) e : new GenericCredentialError(e.getMessage());

                LoginCallbackAdapter loginCallbackAdapter = (LoginCallbackAdapter) callback;
                loginCallbackAdapter.onGoogleLoginFailed(result);
                return;
            case 1:

                CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) this.signal;
                UnsupportedCredentialError credentialResponse = (UnsupportedCredentialError) this.argument;
                // The callback is taken from the controller when the task runs, not when it is
                // built.
                ResultCallback resultCallback = controller.getCallback();

                LoginCallbackAdapter loginCallbackAdapter1 = (LoginCallbackAdapter) resultCallback;
                loginCallbackAdapter1.onGoogleLoginFailed(credentialResponse);
                return;
            default:

                CredentialProviderCreatePasswordController controller2 = (CredentialProviderCreatePasswordController) this.signal;
                CredentialPayload credentialPayload = (CredentialPayload) this.argument;
                ResultCallback resultCallback1 = controller2.callback;
                // The password controller's callback field can be unassigned; reading it then
                // throws the Kotlin uninitialized-property exception instead of delivering the
                // payload.
                if (resultCallback1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }

                LoginCallbackAdapter loginCallbackAdapter2 = (LoginCallbackAdapter) resultCallback1;
                // Unlike the other two branches, this one reports success through
                // onCredentialResponse.
                loginCallbackAdapter2.onCredentialResponse(credentialPayload);
                return;
        }
    }
}
