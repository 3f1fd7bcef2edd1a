/*
 * Reports that the selector UI could not be launched by passing an error, with a hint about
 * Activity-based contexts, to the controller's callback. Mode 0 uses a get-sign-in-intent
 * controller and a GenericCredentialError. Any other mode uses a create-password controller and a
 * GenericCreateCredentialError. Both paths cast the callback to LoginCallbackAdapter and call
 * onGoogleLoginFailed, so the callback must be of that class.
 */
package credentials.playservices.tasks;

import app.async.callbacks.LoginCallbackAdapter;

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import p0.CredentialData;
import p0.ResultCallback;

import credentials.errors.CreateCredentialError;
import credentials.errors.CredentialResult;
import credentials.errors.GenericCreateCredentialError;
import credentials.errors.GenericCredentialError;

import kotlin.jvm.internal.Intrinsics;

public final class SelectorLaunchFailureRunnable implements Runnable {

    public final int mode;
    public final credentials.controller.CredentialDispatcher controller;

    public SelectorLaunchFailureRunnable(credentials.controller.CredentialDispatcher controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    /**
     * The callback comes from the controller's g() accessor and is not checked for null here.
     */
    private void invokeRun$1() {
        CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) this.controller;
        ResultCallback<CredentialData, CredentialResult> callback = controller.g();
        GenericCredentialError error = new GenericCredentialError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.");
        ((LoginCallbackAdapter) callback).onGoogleLoginFailed(error);
    }

    /**
     * Reads the callback field directly. If it was never set, the uninitialized-property exception
     * is thrown and no error is delivered.
     */
    private void invokeRun$2() {
        CredentialProviderCreatePasswordController controller = (CredentialProviderCreatePasswordController) this.controller;
        ResultCallback<androidx.activity.result.b_2, CreateCredentialError> callback = controller.e;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
        }
        GenericCreateCredentialError error = new GenericCreateCredentialError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.");
        ((LoginCallbackAdapter) callback).onGoogleLoginFailed(error);
    }

    @Override
    public final void run() {
        // Any mode except 0 takes the create-password path.
        switch (mode) {
            case 0: {
                invokeRun$1();
                break;
            }
            default: {
                invokeRun$2();
                break;
            }
        }
    }
}
