package credentials.errors;

/** Stand-in for androidx.credentials' GetCredentialProviderConfigurationException. */
public class ProviderConfigurationError extends CredentialResult {
    public ProviderConfigurationError(CharSequence message) {
        super(message);
    }
}
