/*
 * A no-argument callback that hands its GenericCredentialError to a sign-in controller by queueing
 * a ResponseRunnable on the executor returned by the controller's h(). The mode fixed at
 * construction picks the controller class and the tag given to the runnable. The controller passed
 * in must be of the class that matches the mode, or the cast fails when invoke runs.
 */
package credentials.playservices.tasks;

import credentials.tasks.ResponseRunnable;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import credentials.errors.GenericCredentialError;

import kotlin.jvm.internal.Lambda;

public final class ControllerCallbackAction extends Lambda implements Function0 {

    public final int mode;
    public final credentials.controller.CredentialDispatcher controller;
    public final GenericCredentialError credentialException;

    public ControllerCallbackAction(credentials.controller.CredentialDispatcher controller, GenericCredentialError credentialException, int mode) {
        super(0);
        this.mode = mode;
        this.controller = controller;
        this.credentialException = credentialException;
    }

    /**
     * Used for mode 0. The runnable gets tag 1 and this controller.
     */
    private Unit invokeController() {
        CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) this.controller;
        controller.h().execute(new ResponseRunnable(
                controller,
                credentialException,
                1
        ));
        return Unit.INSTANCE;
    }

    /**
     * Used for every mode except 0. The runnable gets tag 2.
     */
    private Unit invokeController$1() {
        CredentialProviderBeginSignInController controller = (CredentialProviderBeginSignInController) this.controller;
        controller.h().execute(new ResponseRunnable(
                controller,
                credentialException,
                2
        ));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // Any mode other than 0 takes the begin-sign-in path, so an unexpected mode is not
        // rejected.
        switch (mode) {
            case 0: return invokeController();
            default: return invokeController$1();
        }
    }
}
