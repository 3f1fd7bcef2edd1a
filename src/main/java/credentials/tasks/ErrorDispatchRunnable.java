/*
 * Delivers a credential failure to a login callback in one of six ways, chosen by an integer fixed
 * at construction. Some branches take the callback directly, while others read it from a sign-in
 * controller. Some pass the argument as it is, others read it from a Kotlin Ref.ObjectRef box or
 * wrap an exception's message in a new error. The argument field is typed Serializable, so every
 * value stored here, including boxes and exceptions, must be of that type where the object is
 * built.
 */
package credentials.tasks;

import app.async.callbacks.LoginCallbackAdapter;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import p0.ResultCallback;

import credentials.errors.CredentialResult;
import credentials.errors.ProviderConfigurationError;

import errortypes.ErrorCode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import createerrors.CreateCredentialException;

import java.io.Serializable;

import org.json.JSONException;

// Delivers one of several errors, chosen by switching_field.
public final class ErrorDispatchRunnable implements Runnable {
    public final Object signal;
    public final int switching_field;
    /**
     * Holds the error, a box containing it, or an exception to convert; its runtime type must
     * match the selector.
     */
    public final Serializable argument;

    public ErrorDispatchRunnable(Object signal, Serializable argument, int i) {
        this.switching_field = i;
        this.signal = signal;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                ResultCallback callback = (ResultCallback) this.signal;
                CredentialResult result = (CredentialResult) this.argument;
                LoginCallbackAdapter loginCallbackAdapter = (LoginCallbackAdapter) callback;
                loginCallbackAdapter.onGoogleLoginFailed(result);
                return;
            case 1:
                ResultCallback resultCallback = (ResultCallback) this.signal;
                // The box is read when run executes, so the value delivered is whatever was last
                // stored before then, or null if nothing was stored.
                Object obj = ((Ref.ObjectRef) this.argument).element;
                LoginCallbackAdapter loginCallbackAdapter1 = (LoginCallbackAdapter) resultCallback;
                loginCallbackAdapter1.onGoogleLoginFailed(obj);
                return;
            case 2:
                CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) this.signal;
                Ref.ObjectRef box = (Ref.ObjectRef) this.argument;
                ResultCallback resultCallback1 = controller.getCallback();

                Object obj2 = box.element;
                LoginCallbackAdapter loginCallbackAdapter2 = (LoginCallbackAdapter) resultCallback1;
                loginCallbackAdapter2.onGoogleLoginFailed(obj2);
                return;
            case 3:
                ResultCallback resultCallback2 = (ResultCallback) this.signal;
                // The exception's message, which may be null, becomes the text of a
                // ProviderConfigurationError.
                Exception e = (Exception) this.argument;
                String message = e.getMessage();
                ProviderConfigurationError err = new ProviderConfigurationError(message);
                LoginCallbackAdapter loginCallbackAdapter3 = (LoginCallbackAdapter) resultCallback2;
                loginCallbackAdapter3.onGoogleLoginFailed(err);
                return;
            case 4:
                CredentialProviderBeginSignInController controller2 = (CredentialProviderBeginSignInController) this.signal;
                Ref.ObjectRef box1 = (Ref.ObjectRef) this.argument;
                ResultCallback resultCallback3 = controller2.getCallback();

                Object obj3 = box1.element;
                LoginCallbackAdapter loginCallbackAdapter4 = (LoginCallbackAdapter) resultCallback3;
                loginCallbackAdapter4.onGoogleLoginFailed(obj3);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController controller3 = (CredentialProviderCreatePublicKeyCredentialController) this.signal;
                JSONException exception_jsonEx = (JSONException) this.argument;
                ResultCallback resultCallbackField = controller3.callback;
                // An unassigned callback field on this controller throws the Kotlin
                // uninitialized-property exception before any message is read.
                if (resultCallbackField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }

                String errMsg = exception_jsonEx.getMessage();

                // A null or empty JSON error message is replaced with "Unknown error", so the
                // created exception always has non-empty text. Both paths use the same error code.
                if (errMsg != null && errMsg.length() > 0) {
                    CreateCredentialException acceptable_failure = new CreateCredentialException(new ErrorCode(0), errMsg);

                    LoginCallbackAdapter loginCallbackAdapter5 = (LoginCallbackAdapter) resultCallbackField;
                    loginCallbackAdapter5.onGoogleLoginFailed(acceptable_failure);
                    return;
                } else {
                    CreateCredentialException acceptable_failure = new CreateCredentialException(new ErrorCode(0), "Unknown error");

                    LoginCallbackAdapter loginCallbackAdapter5 = (LoginCallbackAdapter) resultCallbackField;
                    loginCallbackAdapter5.onGoogleLoginFailed(acceptable_failure);
                    return;
                }
        }
    }
}
