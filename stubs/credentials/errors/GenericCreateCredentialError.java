package credentials.errors;

/** Stand-in for androidx.credentials' CreateCredentialUnknownException. */
public class GenericCreateCredentialError extends CreateCredentialError {
    public GenericCreateCredentialError(CharSequence message) {
        super(message);
    }
}
