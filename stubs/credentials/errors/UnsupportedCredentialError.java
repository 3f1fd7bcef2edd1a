package credentials.errors;

/** Stand-in for androidx.credentials' GetCredentialUnsupportedException. */
public class UnsupportedCredentialError extends CredentialResult {
    public UnsupportedCredentialError(CharSequence message) {
        super(message);
    }
}
