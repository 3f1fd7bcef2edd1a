/*
 * Posts a ResultDispatchRunnable to a credential controller's executor and returns Unit without
 * waiting. Selector 0 sends credential data for the digital credential controller to
 * ResultDispatchRunnable branch 0, which reports success. Any other selector sends a JSONException
 * for the public-key controller to branch 4, which reports it as a creation failure.
 */
package credentials.tasks;

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController;

import kotlin.Unit;

import p0.CredentialData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import credentials.controller.CredentialDispatcher;

import java.util.concurrent.Executor;

import org.json.JSONException;

// Hands a result to the controller's executor, chosen by switching_field.
public final class ExecutorLambda extends Lambda implements Function0 {
    public final Object argument;
    public final CredentialDispatcher signal;
    public final int switching_field;

    public ExecutorLambda(CredentialDispatcher signal, Object argument, int i) {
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

                Executor executor = controller.getExecutor();

                // The argument must be CredentialData; otherwise the cast fails when invoke runs,
                // before anything is posted.
                ResultDispatchRunnable resultDispatchRunnable = new ResultDispatchRunnable(controller, (CredentialData) this.argument, 0);
                executor.execute(resultDispatchRunnable);
                return Unit.INSTANCE;
            default:
                CredentialProviderCreatePublicKeyCredentialController controller2 = (CredentialProviderCreatePublicKeyCredentialController) this.signal;

                Executor executor2 = controller2.executor;
                // The public-key controller's executor field may be unassigned; if so, the Kotlin
                // uninitialized-property exception is thrown and nothing is posted.
                if (executor2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("executor");
                    throw null;
                }

                ResultDispatchRunnable resultDispatchRunnable1 = new ResultDispatchRunnable(controller2, (JSONException) this.argument, 4);
                executor2.execute(resultDispatchRunnable1);
                return Unit.INSTANCE;
        }
    }
}
