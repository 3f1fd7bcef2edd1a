package androidx.credentials.playservices.controllers.GetSignInIntent;

import java.util.concurrent.Executor;

import credentials.controller.CredentialDispatcher;
import p0.ResultCallback;

/** Stand-in for credentials-play-services-auth's get-sign-in-intent controller: the callback and executor of one request. */
public final class CredentialProviderGetSignInIntentController extends CredentialDispatcher {
    public CredentialProviderGetSignInIntentController(ResultCallback callback, Executor executor) {
        super(callback, executor);
    }

    /** The callback, under the name some callers use. */
    public ResultCallback g() {
        return callback;
    }
}
