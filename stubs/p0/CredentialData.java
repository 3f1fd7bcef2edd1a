package p0;

/** Stand-in for androidx.credentials' GetCredentialResponse: the credential handed back. */
public final class CredentialData {
    public final BaseCredential credential;

    public CredentialData(BaseCredential credential) {
        this.credential = credential;
    }
}
