// Stand-in for Google Mobile Ads' flag table (obfuscated name zzbcl): the preview link URL and the link-state switch.
package com.google.android.gms.internal.ads;

public final class zzbcl {
    public static final zzbcc zzeL = new zzbcc("https://www.google.com/dfp/linkDevice");
    public static final zzbcc zzjc = new zzbcc(Boolean.TRUE);
}
