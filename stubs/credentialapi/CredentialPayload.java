package credentialapi;

/** Stand-in for androidx.credentials' CreatePasswordResponse. */
public final class CredentialPayload {
}
