package errortypes;

/** Stand-in for androidx.credentials' DomError: a WebAuthn DOM error kind. */
public final class ErrorCode {
    public final int code;

    public ErrorCode(int code) {
        this.code = code;
    }
}
