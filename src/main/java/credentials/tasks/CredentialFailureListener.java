/*
 * Turns a digital credential request failure from a Play services task into a credential error
 * type. It passes that error, with the stored executor and callback, to
 * CredentialDispatcher.cancelOrCallback along with the cancellation signal. Classification goes by
 * exception type and, for ApiException, by status code: 16 becomes a canceled error, codes in
 * ErrorCodeConfig.unsupportedStatusCodes become an unsupported error, and anything else becomes a
 * generic error that embeds the exception. A CredentialOperationException is not delivered; it is
 * raised through DebugLog instead.
 */
package credentials.tasks;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController;

import diagnostics.DebugLog;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

import operations.CredentialOperationException;

import p0.CredentialData;
import p0.ResultCallback;

import credentials.errors.CanceledCredentialError;
import credentials.errors.CredentialResult;
import credentials.errors.GenericCredentialError;
import credentials.errors.UnsupportedCredentialError;

import kotlin.jvm.internal.Intrinsics;

import credentials.controller.CredentialDispatcher;
import dispatch.ErrorCodeConfig;

import java.util.concurrent.Executor;

public final class CredentialFailureListener implements OnFailureListener {

    public final ResultCallback<CredentialData, CredentialResult> mCallback;
    public final CancellationSignal mCancellationSignal;
    public final Executor mExecutor;

    /**
     * Constructs a {@link CredentialFailureListener} for digital credential requests.
     *
     * @param cancellationSignal the signal to allow for request cancellation
     * @param executor the executor that delivers the result
     * @param callback the callback to receive result or failure states
     */
    public CredentialFailureListener(
            CredentialProviderGetDigitalCredentialController unused,
            CancellationSignal cancellationSignal,
            Executor executor,
            ResultCallback<CredentialData, CredentialResult> callback) {
        // The controller argument is not stored; only the signal, executor and callback are kept
        // for later delivery.
        mCancellationSignal = cancellationSignal;
        mExecutor = executor;
        mCallback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");

        boolean isCredOperEx = e instanceof CredentialOperationException;

        if (isCredOperEx) {
            String errorMsg = e.getMessage();
            // never returns normally
            DebugLog.raise(null, errorMsg);
            throw null;
        } else {
            CredentialResult response = null;
            boolean isApiEx = e instanceof ApiException;
            if (isApiEx) {
                int status_code = ((ApiException) e).getStatusCode();

                // Example: an ApiException with status 16 yields a CanceledCredentialError
                // carrying the exception's own message, with no prefix added.
                if (status_code == 16) {
                    String message = e.getMessage();
                    CanceledCredentialError err = new CanceledCredentialError(message);
                    response = err;

                } else {
                    ErrorCodeConfig.Companion.getClass();
                    // The status code is boxed with Integer.valueOf so it can be matched against
                    // the Integer entries of the set.
                    boolean isUnsupportedStatuscode =
                            ErrorCodeConfig.unsupportedStatusCodes.contains(Integer.valueOf(status_code));

                    if (isUnsupportedStatuscode) {
                        String message = e.getMessage();
                        UnsupportedCredentialError err = new UnsupportedCredentialError(message);
                        response = err;

                    } else {

                        // The exception is embedded through its toString, so the text includes its
                        // class name and message, e.g. "Get digital credential failed, failure:
                        // java.io.IOException: timeout".
                        String unknownMsg = "Get digital credential failed, failure: " + e;
                        GenericCredentialError err = new GenericCredentialError(unknownMsg);
                        response = err;

                    }
                }
            } else {
                String unknownMsg = "Get digital credential failed, failure: " + e;
                GenericCredentialError err = new GenericCredentialError(unknownMsg);
                response = err;
            }

            // Every branch above assigns response, so it is never null here; the trailing 0 is
            // passed to GameState unchanged.
            GameState state = new GameState(
                    mExecutor,
                    mCallback,
                    response,
                    0
            );
            CredentialDispatcher.cancelOrCallback(mCancellationSignal, state);
        }
    }
}
