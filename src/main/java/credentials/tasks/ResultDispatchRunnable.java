/*
 * Runs one of seven branches chosen by an integer fixed at construction. Branches 0 to 4 deliver a
 * credential response or failure to a controller's login callback or to a result listener, and
 * branch 4 wraps a JSONException in a CreateCredentialException. Branch 5 and the default bridge
 * plain tasks into a ScheduledCompletableFuture reached through a Completer: 5 runs a Runnable and
 * records only a failure, while the default calls a Callable and records its return value or its
 * exception. ExecutorLambda posts branches 0 and 4.
 */
package credentials.tasks;

import app.async.callbacks.LoginCallbackAdapter;

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController;
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController;

import results.ResultHolder;

import p0.CredentialData;
import p0.ResultCallback;

import credentials.errors.CredentialResult;

import kotlin.jvm.internal.Intrinsics;

import errortypes.ErrorCode;

import createerrors.CreateCredentialException;

import responses.Response;

import app.concurrent.Completer;
import app.concurrent.ScheduledCompletableFuture;

import java.util.concurrent.Callable;

import org.json.JSONException;

// Runs one of several dispatches, chosen by switching_field.
public final class ResultDispatchRunnable implements Runnable {
    public final Object signal;
    public final int switching_field;
    public final Object argument;

    public ResultDispatchRunnable(Object signal, Object argument, int i) {
        this.switching_field = i;
        this.signal = signal;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                CredentialProviderGetDigitalCredentialController controller = (CredentialProviderGetDigitalCredentialController) this.signal;
                CredentialData credentialData = (CredentialData) this.argument;
                ResultCallback resultCallback = controller.getCallback();

                LoginCallbackAdapter loginCallbackAdapter = (LoginCallbackAdapter) resultCallback;
                loginCallbackAdapter.onCredentialResponse(credentialData);
                return;
            case 1:
                ((ResultHolder.Listener) this.signal).onResult(((Response) this.argument).data);
                return;
            case 2:
                CredentialProviderGetSignInIntentController controller2 = (CredentialProviderGetSignInIntentController) this.signal;
                CredentialResult credentialResult = (CredentialResult) this.argument;
                ResultCallback resultCallback1 = controller2.getCallback();

                LoginCallbackAdapter loginCallbackAdapter1 = (LoginCallbackAdapter) resultCallback1;
                loginCallbackAdapter1.onGoogleLoginFailed(credentialResult);
                return;
            case 3:
                CredentialProviderBeginSignInController controller3 = (CredentialProviderBeginSignInController) this.signal;
                CredentialResult credentialResult1 = (CredentialResult) this.argument;
                ResultCallback resultCallback2 = controller3.getCallback();

                LoginCallbackAdapter loginCallbackAdapter2 = (LoginCallbackAdapter) resultCallback2;
                loginCallbackAdapter2.onGoogleLoginFailed(credentialResult1);
                return;
            case 4:
                CredentialProviderCreatePublicKeyCredentialController controller4 = (CredentialProviderCreatePublicKeyCredentialController) this.signal;
                JSONException jSONException = (JSONException) this.argument;
                ResultCallback resultCallback3 = controller4.callback;
                // An unassigned callback field throws the Kotlin uninitialized-property exception
                // before the error is built.
                if (resultCallback3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }

                // Unlike ErrorDispatchRunnable, this branch passes a null or empty message through
                // unchanged rather than replacing it.
                String message = jSONException.getMessage();

                ErrorCode errorCode = new ErrorCode(0);

                CreateCredentialException err = new CreateCredentialException(errorCode, message);
                LoginCallbackAdapter loginCallbackAdapter3 = (LoginCallbackAdapter) resultCallback3;
                loginCallbackAdapter3.onGoogleLoginFailed(err);
                return;
            case 5:
                Runnable arg_awc_runnable = (Runnable) this.signal;
                Completer compl = (Completer) this.argument;
                // On success nothing is recorded in the future; only an Exception thrown by run is
                // stored through setException, and an Error propagates to the executor.
                try {
                    arg_awc_runnable.run();
                    return;
                } catch (Exception e) {
                    compl.outer.setException(e);
                    return;
                }
            default:
                Callable job = (Callable) this.signal;
                Completer task_nongen = (Completer) this.argument;
                ScheduledCompletableFuture task_gen = task_nongen.outer;
                // A Callable that returns 42 leads to setResult(42). One that throws an
                // IOException leads to setException with that exception instead, and an Error is
                // not caught.
                try {
                    Object callResult = job.call();
                    task_gen.setResult(callResult);
                    return;
                } catch (Exception e2) {
                    task_gen.setException(e2);
                    return;
                }
        }
    }
}
