package appcheck;

/** Stand-in for Firebase App Check's token result: the token text and the error, if any. */
public interface TokenResult {
    String getToken();

    Exception getError();
}
