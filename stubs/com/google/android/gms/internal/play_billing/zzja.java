// Stand-in for the details of a Google Play Billing log event and their builder (obfuscated name zzja).
package com.google.android.gms.internal.play_billing;

public final class zzja {
    public boolean flag;

    public zzja(boolean flag) {
        this.flag = flag;
    }

    public zzja zzm() {
        return new zzja(flag);
    }

    public void zza(boolean flag) {
        this.flag = flag;
    }
}
