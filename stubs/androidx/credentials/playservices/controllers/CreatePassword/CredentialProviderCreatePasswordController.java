package androidx.credentials.playservices.controllers.CreatePassword;

import java.util.concurrent.Executor;

import credentials.controller.CredentialDispatcher;
import p0.ResultCallback;

/** Stand-in for credentials-play-services-auth's create-password controller: the callback and executor of one request. */
public final class CredentialProviderCreatePasswordController extends CredentialDispatcher {
    public CredentialProviderCreatePasswordController(ResultCallback callback, Executor executor) {
        super(callback, executor);
    }
}
