package com.google.firebase.auth.internal;

/**
 * Stand-in for the Firebase Auth web sign-in activity; only its counter field is read.
 */
public final class GenericIdpActivity {
    public static int G;
}
