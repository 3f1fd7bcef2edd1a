package com.google.android.gms.internal.ads;

/**
 * Stand-in for a shrunk string helper that R8 placed in this package: joins two strings.
 */
public final class b_2 {
    public static String e(String first, String second) {
        return first + second;
    }
}
