/*
 * Defers a failure to a credential controller. invoke queues a FailureDispatchRunnable holding the
 * stored error on the controller's executor and returns Unit. Mode 0 targets a get-sign-in-intent
 * controller, mode 1 a begin-sign-in controller, and any other mode a create-public-key-credential
 * controller. Each path casts the controller, so it must match the mode.
 */
package credentials.playservices.tasks;

import credentials.dispatch.FailureDispatchRunnable;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import java.util.concurrent.Executor;

import credentials.errors.CredentialResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ControllerFailureAction extends Lambda implements Function0 {

    public final int mode;
    public final credentials.controller.CredentialDispatcher controller;
    /**
     * For modes 0 and 1 this must be a CredentialResult, because those paths cast it.
     */
    public final Throwable error;

    public ControllerFailureAction(credentials.controller.CredentialDispatcher controller, Throwable error, int mode) {
        super(0);
        this.mode = mode;
        this.controller = controller;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: return invokeController$1();
            case 1: return invokeController$2();
            default: return invokeInit();
        }
    }

    /**
     * Runnable tag 1. The controller supplies its executor through h().
     */
    private Unit invokeController$1() {
        CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) this.controller;
        controller.h().execute(new FailureDispatchRunnable(
                controller,
                (CredentialResult) error,
                1
        ));
        return Unit.INSTANCE;
    }

    private Unit invokeController$2() {
        CredentialProviderBeginSignInController controller = (CredentialProviderBeginSignInController) this.controller;
        controller.h().execute(new FailureDispatchRunnable(
                controller,
                (CredentialResult) error,
                2
        ));
        return Unit.INSTANCE;
    }

    /**
     * Reads the executor field directly. If it has not been set, the Kotlin uninitialized-property
     * exception is thrown and nothing is queued. The error is passed uncast, with tag 4.
     */
    private Object invokeInit() {
        CredentialProviderCreatePublicKeyCredentialController controller = (CredentialProviderCreatePublicKeyCredentialController) this.controller;
        Executor executor = controller.g;
        if (executor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("executor");
            throw null;
        }
        executor.execute(new FailureDispatchRunnable(controller, error, 4));
        return Unit.INSTANCE;
    }
}
