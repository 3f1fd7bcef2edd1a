// Stand-in for the builder of Google Play Billing's client-info log message (obfuscated name zziq).
package com.google.android.gms.internal.play_billing;

public final class zziq {
    private int count;
    private long latencyMillis;

    zziq(zzis from) {
        this.count = from.count;
        this.latencyMillis = from.latencyMillis;
    }

    public void zzm(int count) {
        this.count = count;
    }

    public void zzo(long latencyMillis) {
        this.latencyMillis = latencyMillis;
    }

    public zzis zze() {
        return new zzis(count, latencyMillis);
    }
}
