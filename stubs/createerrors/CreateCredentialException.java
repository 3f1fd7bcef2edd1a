package createerrors;

import credentials.errors.CreateCredentialError;
import errortypes.ErrorCode;

/** Stand-in for androidx.credentials' CreatePublicKeyCredentialDomException: a create failure with its DOM error. */
public class CreateCredentialException extends CreateCredentialError {
    public final ErrorCode domError;

    public CreateCredentialException(ErrorCode domError, CharSequence message) {
        super(message);
        this.domError = domError;
    }
}
