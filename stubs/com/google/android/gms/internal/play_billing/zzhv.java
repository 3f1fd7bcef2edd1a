// Stand-in for the builder of a Google Play Billing log event (obfuscated name zzhv).
package com.google.android.gms.internal.play_billing;

public final class zzhv {
    private final int kind;
    private zzja details;

    zzhv(zzhx from) {
        this.kind = from.kind;
        this.details = from.details;
    }

    public void zzn(zzja details) {
        this.details = details;
    }

    public zzhx zze() {
        return new zzhx(kind, details);
    }
}
