package credentials.errors;

/** Stand-in for androidx.credentials' GetCredentialCustomException: an error of a provider-defined type. */
public class CustomCredentialError extends CredentialResult {
    public final String type;

    public CustomCredentialError(String type, CharSequence message) {
        super(message);
        this.type = type;
    }
}
