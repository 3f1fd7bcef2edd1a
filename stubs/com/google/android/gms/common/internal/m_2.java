// Stand-in for play-services' Preconditions (obfuscated name m_2).
package com.google.android.gms.common.internal;

public final class m_2 {
    public static <T> T i(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static void a(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
