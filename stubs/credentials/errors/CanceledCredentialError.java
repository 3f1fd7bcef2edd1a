package credentials.errors;

/** Stand-in for androidx.credentials' GetCredentialCancellationException. */
public class CanceledCredentialError extends CredentialResult {
    public CanceledCredentialError(CharSequence message) {
        super(message);
    }
}
