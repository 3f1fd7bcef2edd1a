/*
 * Queues a FailureRunnable carrying the stored data on a credential controller's executor. Mode 0
 * sends an UnsupportedCredentialError to a get-sign-in-intent controller through its h() executor.
 * Any other mode sends a CredentialPayload to a create-password controller through its executor
 * field. The class of data must match the mode, or its cast fails when invoke runs.
 */
package credentials.playservices.tasks;

import credentials.tasks.FailureRunnable;

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import java.util.concurrent.Executor;

import credentials.errors.UnsupportedCredentialError;
import credentialapi.CredentialPayload;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ControllerPasswordAction extends Lambda implements Function0 {

    public final int mode;
    public final credentials.controller.CredentialDispatcher controller;
    /**
     * Held as Object because its class depends on mode.
     */
    public final Object data;

    public ControllerPasswordAction(credentials.controller.CredentialDispatcher controller, Object data, int mode) {
        super(0);
        this.mode = mode;
        this.controller = controller;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: return invokeController();
            default: return invokeController$1();
        }
    }

    /**
     * Runnable tag 1.
     */
    private Unit invokeController() {
        CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) this.controller;
        controller.h().execute(new FailureRunnable(
                controller,
                (UnsupportedCredentialError) data,
                1
        ));
        return Unit.INSTANCE;
    }

    /**
     * Runnable tag 2. An unset executor field raises the uninitialized-property exception before
     * anything is queued.
     */
    private Unit invokeController$1() {
        CredentialProviderCreatePasswordController controller = (CredentialProviderCreatePasswordController) this.controller;
        Executor executor = controller.f;
        if (executor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("executor");
            throw null;
        }
        executor.execute(new FailureRunnable(
                controller,
                (CredentialPayload) data,
                2
        ));
        return Unit.INSTANCE;
    }
}
