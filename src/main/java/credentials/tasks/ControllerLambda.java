/*
 * Moves a credential outcome off the caller's thread: the controller branches build a
 * CallbackRunnable and hand it to that controller's executor, returning Unit at once without
 * waiting for delivery. Selectors 0, 1, 3 and the default map to CallbackRunnable selectors 0, 1,
 * 4 and 5, so the numbering of the two classes must be kept in step. Selector 2 instead calls a
 * one-argument function directly, on the invoking thread, with whatever the boxed reference holds
 * at that moment.
 */
package credentials.tasks;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import kotlin.Unit;

import p0.CredentialData;

import credentials.errors.CredentialResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import credentials.controller.CredentialDispatcher;

import java.util.concurrent.Executor;

// Hands a value to an executor or a function, chosen by switching_field.
public final class ControllerLambda extends Lambda implements Function0 {
    public final Object argument;
    public final Object signal;
    public final int switching_field;

    /**
     * The signal is typed as CredentialDispatcher here, but each branch casts it to one controller
     * class. The object passed must therefore be the controller that matches the selector.
     */
    public ControllerLambda(CredentialDispatcher signal, Object argument, int i) {
        super(0);
        this.switching_field = i;
        this.signal = signal;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                CredentialProviderGetDigitalCredentialController controller = (CredentialProviderGetDigitalCredentialController) this.signal;
                CredentialResult credentialResult = (CredentialResult) this.argument;

                Executor executor = controller.getExecutor();

                // Maps to CallbackRunnable selector 0, which swaps a null result for a generic
                // error before calling the failure method.
                CallbackRunnable callbackRunnable = new CallbackRunnable(controller, credentialResult, 0);
                executor.execute(callbackRunnable);
                return Unit.INSTANCE;
            case 1:
                CredentialProviderGetSignInIntentController controller2 = (CredentialProviderGetSignInIntentController) this.signal;

                Executor executor2 = controller2.getExecutor();

                CallbackRunnable callbackRunnable1 = new CallbackRunnable(controller2, (CredentialData) this.argument, 1);
                executor2.execute(callbackRunnable1);
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.signal).invoke(((Ref.ObjectRef) this.argument).element);
                return Unit.INSTANCE;
            case 3:
                CredentialProviderBeginSignInController controller3 = (CredentialProviderBeginSignInController) this.signal;

                Executor executor3 = controller3.getExecutor();

                // Selector 3 here maps to CallbackRunnable selector 4; CallbackRunnable's own
                // selector 3 is the string-callback branch.
                CallbackRunnable callbackRunnable2 = new CallbackRunnable(controller3, (CredentialData) this.argument, 4);
                executor3.execute(callbackRunnable2);
                return Unit.INSTANCE;
            default:
                CredentialProviderCreatePublicKeyCredentialController controller4 = (CredentialProviderCreatePublicKeyCredentialController) this.signal;

                Executor executor4 = controller4.executor;
                // The public-key controller keeps its executor in a field that may be unassigned.
                // If it is, the Kotlin uninitialized-property exception is thrown and nothing is
                // posted.
                if (executor4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("executor");
                    throw null;
                }

                CallbackRunnable callbackRunnable3 = new CallbackRunnable(controller4, (Throwable) this.argument, 5);
                executor4.execute(callbackRunnable3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds the selector-2 form directly, storing the function as signal and the result box as
     * argument.
     */
    public ControllerLambda(Function1 function, Ref.ObjectRef resultBox) {
        super(0);
        this.switching_field = 2;
        this.signal = (Lambda) function;
        this.argument = resultBox;
    }
}
