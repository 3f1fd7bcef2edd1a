// Stand-in for googleid's GoogleIdTokenCredential: the ID token read from a custom credential's data.
package m6;

import android.os.Bundle;

public final class GoogleIdToken {
    public final String idToken;

    private GoogleIdToken(String idToken) {
        this.idToken = idToken;
    }

    public static GoogleIdToken from(Bundle data) {
        String token = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
        // A missing token throws IllegalArgumentException; googleid throws
        // GoogleIdTokenParsingException.
        if (token == null) {
            throw new IllegalArgumentException("The credential data holds no Google ID token.");
        }
        return new GoogleIdToken(token);
    }
}
