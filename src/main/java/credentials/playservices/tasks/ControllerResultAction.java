/*
 * Queues an ErrorDispatchRunnable with the stored Serializable payload on a credential
 * controller's executor. Mode 0 targets a get-sign-in-intent controller and mode 1 a begin-sign-in
 * controller, each passing the payload as a Ref.ObjectRef on its h() executor. Any other mode
 * targets a create-public-key-credential controller and passes the payload as a JSONException.
 * Both the controller and the payload are cast, so each must match the mode.
 */
package credentials.playservices.tasks;

import credentials.tasks.ErrorDispatchRunnable;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import java.io.Serializable;
import java.util.concurrent.Executor;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ControllerResultAction extends Lambda implements Function0 {

    public final int mode;
    public final credentials.controller.CredentialDispatcher controller;
    /**
     * Typed as Serializable so it can hold either the ObjectRef or the JSONException that the
     * modes expect.
     */
    public final Serializable payload;

    public ControllerResultAction(credentials.controller.CredentialDispatcher controller, Serializable payload, int mode) {
        super(0);
        this.mode = mode;
        this.controller = controller;
        this.payload = payload;
    }

    /**
     * Runnable tag 5. The executor field must have been set, or the uninitialized-property
     * exception is thrown.
     */
    private Object invokeInit() {
        CredentialProviderCreatePublicKeyCredentialController controller = (CredentialProviderCreatePublicKeyCredentialController) this.controller;
        Executor executor = controller.g;
        if (executor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("executor");
            throw null;
        }
        executor.execute(new ErrorDispatchRunnable(
                controller,
                (JSONException) payload,
                5
        ));
        return Unit.INSTANCE;
    }

    /**
     * Runs for mode 0, with runnable tag 2.
     */
    private Unit invokeController$1() {
        CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) this.controller;
        controller.h().execute(new ErrorDispatchRunnable(
                controller,
                (Ref.ObjectRef) payload,
                2
        ));
        return Unit.INSTANCE;
    }

    /**
     * Runs for mode 1, with runnable tag 4.
     */
    private Unit invokeController$2() {
        CredentialProviderBeginSignInController controller = (CredentialProviderBeginSignInController) this.controller;
        controller.h().execute(new ErrorDispatchRunnable(
                controller,
                (Ref.ObjectRef) payload,
                4
        ));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // The method suffixes do not follow the mode numbers: mode 0 runs invokeController$1, and
        // mode 1 runs invokeController$2.
        switch (mode) {
            case 0: return invokeController$1();
            case 1: return invokeController$2();
            default: return invokeInit();
        }
    }
}
