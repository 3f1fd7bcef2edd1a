package com.google.firebase.auth;

/**
 * Stand-in for the Firebase Auth credential made from a Google id token.
 */
public final class GoogleAuthCredential {
    public final String idToken;
    public final String accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
