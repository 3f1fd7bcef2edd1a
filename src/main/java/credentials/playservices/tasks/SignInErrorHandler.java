/*
 * A one-argument callback that takes a CredentialResult error and forwards it to a sign-in
 * controller. It does this by queueing a ResultDispatchRunnable on the executor from the
 * controller's h(). Mode 0 targets a get-sign-in-intent controller with tag 2, and any other mode
 * a begin-sign-in controller with tag 3. It returns Unit, and its argument must be a non-null
 * CredentialResult.
 */
package credentials.playservices.tasks;

import credentials.errors.CredentialResult;
import credentials.tasks.ResultDispatchRunnable;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SignInErrorHandler extends Lambda implements Function1 {

    public final int mode;
    public final credentials.controller.CredentialDispatcher controller;

    public SignInErrorHandler(credentials.controller.CredentialDispatcher controller, int mode) {
        super(1);
        this.mode = mode;
        this.controller = controller;
    }

    /**
     * The null check runs before the executor is touched, so a null error throws at once instead
     * of being queued.
     */
    private static Unit invokeSignInErrorHandler(credentials.controller.CredentialDispatcher controller, CredentialResult e) {
        Intrinsics.checkNotNullParameter(e, "e");
        CredentialProviderGetSignInIntentController signInIntentController = (CredentialProviderGetSignInIntentController) controller;
        signInIntentController.h().execute(new ResultDispatchRunnable(signInIntentController, e, 2));
        return Unit.INSTANCE;
    }

    /**
     * Same flow as the mode 0 handler, but for a begin-sign-in controller and tag 3.
     */
    private static Unit invokeSignInErrorHandler$1(credentials.controller.CredentialDispatcher controller, CredentialResult e) {
        Intrinsics.checkNotNullParameter(e, "e");
        CredentialProviderBeginSignInController beginSignInController = (CredentialProviderBeginSignInController) controller;
        beginSignInController.h().execute(new ResultDispatchRunnable(beginSignInController, e, 3));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object e) {
        // An argument that is not a CredentialResult fails this cast with a ClassCastException.
        switch (mode) {
            case 0: return invokeSignInErrorHandler(
                    controller, (CredentialResult) e
            );
            default: return invokeSignInErrorHandler$1(
                    controller, (CredentialResult) e
            );
        }
    }
}
