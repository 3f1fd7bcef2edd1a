// Stand-in for Google Mobile Ads' error reporter (obfuscated name zzbuh): logs reported errors.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class zzbuh {
    private static final zzbuh instance = new zzbuh();

    public static zzbuh zza(Context context) {
        return instance;
    }

    public void zzh(Throwable t, String where) {
        Log.e("Ads", where, t);
    }
}
