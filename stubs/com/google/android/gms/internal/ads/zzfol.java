// Stand-in for Google Mobile Ads' request latency listener (obfuscated name zzfol).
package com.google.android.gms.internal.ads;

public interface zzfol {
    void zza(int code, long startMillis);

    void zzb(int code, long startMillis, String detail);
}
