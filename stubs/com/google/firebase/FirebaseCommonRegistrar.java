package com.google.firebase;

/** Stand-in for firebase-common's FirebaseCommonRegistrar: its safe-value helper for version strings. */
public final class FirebaseCommonRegistrar {
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
