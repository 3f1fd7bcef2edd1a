// Stand-in for androidx.credentials' GetPublicKeyCredentialDomException: a get failure carrying a
// DOM error type.
package credentials.dom;

import credentials.errors.CredentialResult;

public final class DomCredentialError extends CredentialResult {
    public static int code;
    public static final Factory Companion = new Factory();

    public final String type;

    public DomCredentialError(String type, CharSequence message) {
        super(message);
        // The type is kept as given; the library's exception derives it from a DomError.
        this.type = type;
    }

    public static final class Factory {
        public CredentialResult create(String type, String message) {
            return new DomCredentialError(type, message);
        }
    }
}
