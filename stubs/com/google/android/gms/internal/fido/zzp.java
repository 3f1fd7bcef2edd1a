// Stand-in for play-services-fido's FIDO2 client (obfuscated name zzp): its service.
package com.google.android.gms.internal.fido;

public final class zzp {
    private final zzs service = new zzs();

    public Object getService() {
        return service;
    }
}
