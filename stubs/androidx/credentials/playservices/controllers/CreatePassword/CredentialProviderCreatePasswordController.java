package androidx.credentials.playservices.controllers.CreatePassword;

import java.util.concurrent.Executor;

import credentials.controller.CredentialDispatcher;
import p0.ResultCallback;

/** Stand-in for credentials-play-services-auth's create-password controller: the callback and executor of one request. */
public final class CredentialProviderCreatePasswordController extends CredentialDispatcher {
    // The callback and executor under the names some callers use.
    public final ResultCallback e;
    public final Executor f;

    public CredentialProviderCreatePasswordController(ResultCallback callback, Executor executor) {
        super(callback, executor);
        this.e = callback;
        this.f = executor;
    }
}
