// Stand-in for Play Games v2's API handle (obfuscated zzaq) that the clients are built on.
package com.google.android.gms.internal.games_v2;

public final class zzaq {
    public final zzbw service;

    private zzaq(zzbw service) {
        this.service = service;
    }

    public static zzaq zza(zzbw service) {
        return new zzaq(service);
    }
}
