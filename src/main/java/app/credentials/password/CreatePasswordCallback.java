/*
 * Receives a credential-creation error as a one-argument Kotlin function and hands it to the
 * controller's executor as a ResponseRunnable, then returns Unit. The error is checked for null
 * before anything is dispatched, and an unset executor raises an exception instead.
 */
package app.credentials.password;

import credentials.tasks.ResponseRunnable;

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import credentials.errors.CreateCredentialError;

public final class CreatePasswordCallback extends Lambda implements Function1 {
    public final CredentialProviderCreatePasswordController controller;

    public CreatePasswordCallback(CredentialProviderCreatePasswordController controller) {
        // Declares an arity of one for the Lambda base.
        super(1);
        this.controller = controller;
    }

    public Object invoke(Object value) {
        // A value of any other type fails here with a ClassCastException.
        CreateCredentialError exception = (CreateCredentialError)value;
        Intrinsics.checkNotNullParameter(exception, "e");

        CredentialProviderCreatePasswordController controller = this.controller;

        Executor executor = controller.executor;
        if (executor != null) {
            // The callback is delivered on the controller's executor, not the calling thread. 3
            // takes ResponseRunnable's create-password branch.
            executor.execute(new ResponseRunnable(controller, exception, 3));
            return Unit.INSTANCE;
        } else {
            // Throws UninitializedPropertyAccessException; the throw null after it is never
            // reached and only ends the branch for Java's flow rules.
            Intrinsics.throwUninitializedPropertyAccessException("executor");
            throw null;
        }
    }
}
