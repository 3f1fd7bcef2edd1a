/*
 * When invoked, posts a MainThreadTask with selector 0 to the digital credential controller's
 * executor; that task reports a generic "No provider data returned." failure to the controller's
 * callback. The function returns Unit immediately, and the failure reaches the callback only when
 * the executor runs the task.
 */
package credentials.tasks;

import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.concurrent.Executor;

public final class ExecuteOnExecutorLambda extends Lambda implements Function0 {
    public final CredentialProviderGetDigitalCredentialController controller;

    public ExecuteOnExecutorLambda(CredentialProviderGetDigitalCredentialController controller) {
        super(0);
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CredentialProviderGetDigitalCredentialController credentialProviderGetDigitalCredentialController = this.controller;

        Executor executor = credentialProviderGetDigitalCredentialController.getExecutor();

        MainThreadTask mainThreadTask = new MainThreadTask(credentialProviderGetDigitalCredentialController, 0);
        executor.execute(mainThreadTask);
        return Unit.INSTANCE;
    }
}
