package com.google.firebase.auth;

/**
 * Stand-in for the Firebase Auth sign-in result: the user now signed in.
 */
public final class AuthResult {
    private final FirebaseUser user;

    public AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
