package operations;

/** Stand-in for androidx.credentials' FrameworkClassParsingException-style operation failure. */
public class CredentialOperationException extends RuntimeException {
    public CredentialOperationException(String message) {
        super(message);
    }
}
