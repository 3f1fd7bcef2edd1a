package androidx.credentials.playservices.controllers.BeginSignIn;

import java.util.concurrent.Executor;

import credentials.controller.CredentialDispatcher;
import p0.ResultCallback;

/** Stand-in for credentials-play-services-auth's begin-sign-in controller: the callback and executor of one request. */
public final class CredentialProviderBeginSignInController extends CredentialDispatcher {
    public CredentialProviderBeginSignInController(ResultCallback callback, Executor executor) {
        super(callback, executor);
    }
}
