package credentials.errors;

/** Stand-in for androidx.credentials' NoCredentialException. */
public class NoCredentialError extends CredentialResult {
    public NoCredentialError(CharSequence message) {
        super(message);
    }
}
