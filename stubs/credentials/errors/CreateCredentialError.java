package credentials.errors;

/** Stand-in for androidx.credentials' CreateCredentialException: why creating a credential failed. */
public class CreateCredentialError extends Exception {
    public CreateCredentialError(CharSequence message) {
        super(message == null ? null : message.toString());
    }
}
