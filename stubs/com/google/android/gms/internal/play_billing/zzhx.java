// Stand-in for a Google Play Billing log event (obfuscated name zzhx): a kind and its details.
package com.google.android.gms.internal.play_billing;

public final class zzhx {
    public final int kind;
    public final zzja details;

    public zzhx(int kind, zzja details) {
        this.kind = kind;
        this.details = details;
    }

    public zzhv zzm() {
        return new zzhv(this);
    }

    public zzja zzB() {
        return details;
    }
}
