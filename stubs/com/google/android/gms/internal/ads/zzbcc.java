// Stand-in for a Google Mobile Ads flag (obfuscated name zzbcc): a flag and its default value.
package com.google.android.gms.internal.ads;

public final class zzbcc {
    public final Object defaultValue;

    public zzbcc(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
