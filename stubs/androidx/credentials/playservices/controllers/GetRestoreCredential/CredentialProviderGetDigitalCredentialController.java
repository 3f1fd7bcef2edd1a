package androidx.credentials.playservices.controllers.GetRestoreCredential;

import java.util.concurrent.Executor;

import credentials.controller.CredentialDispatcher;
import p0.ResultCallback;

/** Stand-in for credentials-play-services-auth's get-digital-credential controller: the callback and executor of one request. */
public final class CredentialProviderGetDigitalCredentialController extends CredentialDispatcher {
    public CredentialProviderGetDigitalCredentialController(ResultCallback callback, Executor executor) {
        super(callback, executor);
    }
}
