/*
 * Delivers a credential result or error to a controller's callback, passes a loaded typeface or a
 * string to its listener, or runs a queued task and then frees a permit, depending on an integer
 * selector fixed at construction. The creator chooses the selector and must pair it with matching
 * signal and argument types, because each branch casts both fields without checking. A mismatch
 * fails with ClassCastException when run() executes, not when the object is built.
 * ControllerLambda, for example, builds instances with selectors 0, 1, 4 and 5 and posts them to a
 * controller's executor.
 */
package credentials.tasks;

import app.async.callbacks.LoginCallbackAdapter;

import android.graphics.Typeface;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import fonts.FontLoader;

import app.util.StringCallback;

import p0.CredentialData;
import p0.ResultCallback;

import credentials.errors.CredentialResult;
import credentials.errors.GenericCredentialError;

import errortypes.ErrorCode;

import kotlin.jvm.internal.Intrinsics;

import createerrors.CreateCredentialException;

import app.concurrent.BoundedExecutor;

import java.util.concurrent.Semaphore;

// Runs one of several callbacks, chosen by switching_field.
public final class CallbackRunnable implements Runnable {
    /**
     * The receiver the chosen branch acts on: a controller, a listener, or a BoundedExecutor for
     * the default branch.
     */
    public final Object signal;
    /**
     * Selector for run(): values 0 to 5 pick their own branches, and any other value falls through
     * to the default branch.
     */
    public final int switching_field;
    public final Object argument;

    public CallbackRunnable(Object signal, Object argument, int i) {
        this.switching_field = i;
        this.signal = signal;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                CredentialProviderGetDigitalCredentialController controller = (CredentialProviderGetDigitalCredentialController) this.signal;
                CredentialResult credentialResult = (CredentialResult) this.argument;
                ResultCallback resultCallback = controller.getCallback();
                CredentialResult credentialResult2 = credentialResult;

                // A null result is replaced by a generic configuration error, so this branch never
                // passes null to the failure method.
                if (credentialResult == null) {
                    String message = "Unexpected configuration error";
                    GenericCredentialError err = new GenericCredentialError(message);
                    credentialResult2 = err;
                }
                // The controller's callback must be a LoginCallbackAdapter; any other
                // ResultCallback implementation fails the cast here.
                LoginCallbackAdapter loginCallbackAdapter = (LoginCallbackAdapter) resultCallback;
                loginCallbackAdapter.onGoogleLoginFailed(credentialResult2);
                return;
            case 1:
                CredentialProviderGetSignInIntentController controller2 = (CredentialProviderGetSignInIntentController) this.signal;
                CredentialData credentialData = (CredentialData) this.argument;
                ResultCallback resultCallback1 = controller2.getCallback();

                LoginCallbackAdapter loginCallbackAdapter1 = (LoginCallbackAdapter) resultCallback1;
                loginCallbackAdapter1.onCredentialResponse(credentialData);
                return;
            case 2:
                ((FontLoader.Callback) this.signal).onTypefaceLoaded((Typeface) this.argument);
                return;
            case 3:
                ((StringCallback) this.signal).accept((String) this.argument);
                return;
            case 4:
                CredentialProviderBeginSignInController controller3 = (CredentialProviderBeginSignInController) this.signal;
                CredentialData credentialData1 = (CredentialData) this.argument;
                ResultCallback resultCallback2 = controller3.getCallback();

                LoginCallbackAdapter loginCallbackAdapter2 = (LoginCallbackAdapter) resultCallback2;
                loginCallbackAdapter2.onCredentialResponse(credentialData1);
                return;
            case 5:
                CredentialProviderCreatePublicKeyCredentialController controller4 = (CredentialProviderCreatePublicKeyCredentialController) this.signal;
                Throwable th = (Throwable) this.argument;
                ResultCallback resultCallback3 = controller4.callback;
                // This controller keeps its callback in a field that may still be unassigned.
                // Reading it then throws the Kotlin uninitialized-property exception, so the throw
                // null after it is never reached.
                if (resultCallback3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }

                // The throwable's message may be null; it is passed through unchanged as the text
                // of the new exception.
                String message2 = th.getMessage();

                ErrorCode errorCategory = new ErrorCode(2);
                CreateCredentialException err4 = new CreateCredentialException(errorCategory, message2);

                LoginCallbackAdapter loginCallbackAdapter3 = (LoginCallbackAdapter) resultCallback3;
                loginCallbackAdapter3.onGoogleLoginFailed(err4);
                return;
            default:
                // Runs the wrapped task, then in the finally block returns one permit to the
                // executor's semaphore and calls drainQueue. A task that throws therefore still
                // frees its slot before the exception propagates.
                BoundedExecutor gate = (BoundedExecutor) this.signal;
                Runnable arg_runnable = (Runnable) this.argument;
                Semaphore semaphore = gate.semaphore;
                try {
                    arg_runnable.run();
                } finally {
                    semaphore.release();
                    gate.drainQueue();
                }
                return;
        }
    }
}
