package credentials.errors;

/** Stand-in for androidx.credentials' GetCredentialException: why getting a credential failed. */
public class CredentialResult extends Exception {
    public CredentialResult(CharSequence message) {
        super(message == null ? null : message.toString());
    }
}
