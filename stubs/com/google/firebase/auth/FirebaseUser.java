package com.google.firebase.auth;

/**
 * Stand-in for the Firebase Auth user: the one local user the auth stand-in signs in.
 */
public final class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String photoUrl;

    public FirebaseUser(String uid, String displayName, String photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * A String here; Firebase Auth returns a Uri.
     */
    public String getPhotoUrl() {
        return photoUrl;
    }
}
