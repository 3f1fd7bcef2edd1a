package credentials.errors;

/** Stand-in for androidx.credentials' GetCredentialUnknownException. */
public class GenericCredentialError extends CredentialResult {
    public GenericCredentialError(CharSequence message) {
        super(message);
    }
}
