package androidx.credentials.playservices.controllers.CreatePublicKeyCredential;

import java.util.concurrent.Executor;

import credentials.controller.CredentialDispatcher;
import p0.ResultCallback;

/** Stand-in for credentials-play-services-auth's create-public-key-credential controller: the callback and executor of one request. */
public final class CredentialProviderCreatePublicKeyCredentialController extends CredentialDispatcher {
    // The executor under the name some callers use.
    public final Executor g;

    public CredentialProviderCreatePublicKeyCredentialController(ResultCallback callback, Executor executor) {
        super(callback, executor);
        this.g = executor;
    }
}
