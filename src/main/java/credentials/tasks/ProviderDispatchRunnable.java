/*
 * Either reports a credential failure to a login callback, taken from a controller or given
 * directly, or completes a one-shot deferred value, depending on an integer fixed at construction.
 * The deferred branch allows a value to be provided only once. It updates the shared state under a
 * lock and then hands the result to the waiting slot.
 */
package credentials.tasks;

import app.async.callbacks.LoginCallbackAdapter;

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController;

import p0.ResultCallback;

import credentials.errors.CreateCredentialError;
import credentials.errors.CredentialResult;

import kotlin.jvm.internal.Intrinsics;

import deferred.DeferredResult;
import deferred.ResultSink;

import provision.DeferredValue;

// Runs one of several dispatches, chosen by switching_field.
public final class ProviderDispatchRunnable implements Runnable {
    public final Object signal;
    public final int switching_field;
    public final Object argument;

    public ProviderDispatchRunnable(Object signal, Object argument, int switching_field) {
        this.switching_field = switching_field;
        this.signal = signal;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                CredentialProviderGetDigitalCredentialController controller = (CredentialProviderGetDigitalCredentialController) this.signal;
                CredentialResult credentialResult = (CredentialResult) this.argument;
                LoginCallbackAdapter loginCallbackAdapter = (LoginCallbackAdapter) controller.getCallback();
                loginCallbackAdapter.onGoogleLoginFailed(credentialResult);
                return;
            case 1:
                LoginCallbackAdapter loginCallbackAdapter2 = (LoginCallbackAdapter) this.signal;
                Object argument = this.argument;
                loginCallbackAdapter2.onGoogleLoginFailed(argument);
                return;
            case 2:
                DeferredValue deferredValue = (DeferredValue) this.signal;
                DeferredResult deferredResult = (DeferredResult) this.argument;
                // The UNSET check runs before the lock, so once a value has been stored, a later
                // provide through this branch throws IllegalStateException.
                if (deferredValue.value != DeferredValue.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Object obj = deferredValue;
                ResultSink.Slot slot;
                // Under the value's monitor, the pending slot is taken and cleared and the result
                // is stored in one step, so code synchronizing on the same object sees all three
                // changes together.
                synchronized (obj) {
                    slot = deferredValue.sink;
                    deferredValue.sink = null;
                    deferredValue.value = deferredResult;
                }
                // complete is called after the lock is released, so the slot's completion code
                // does not run while the monitor is held.
                slot.complete(deferredResult);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController controller2 = (CredentialProviderCreatePublicKeyCredentialController) this.signal;
                CreateCredentialError createCredentialResult = (CreateCredentialError) this.argument;
                ResultCallback resultCallback = controller2.callback;
                // An unassigned callback field on the public-key controller throws the Kotlin
                // uninitialized-property exception, and the error is not delivered.
                if (resultCallback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                LoginCallbackAdapter loginCallbackAdapter3 = (LoginCallbackAdapter) resultCallback;
                loginCallbackAdapter3.onGoogleLoginFailed(createCredentialResult);
                return;
        }
    }
}
