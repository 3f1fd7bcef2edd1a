package credentials.errors;

/** Stand-in for androidx.credentials' GetCredentialInterruptedException. */
public class InterruptedCredentialError extends CredentialResult {
    public InterruptedCredentialError(CharSequence message) {
        super(message);
    }
}
