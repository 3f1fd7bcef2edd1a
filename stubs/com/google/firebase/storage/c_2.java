package com.google.firebase.storage;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FirebaseStorage (shrunk name): a file store kept in memory, one per process,
 * mapping a path to the bytes last stored there.
 */
public final class c_2 {
    private static final c_2 instance = new c_2();

    final Map<String, byte[]> files = new HashMap<>();

    public static c_2 a(p7.d_2 app, Uri bucket) {
        return instance;
    }

    /** The reference to a path. */
    public i_2 b(String path) {
        return new i_2(this, path);
    }
}
