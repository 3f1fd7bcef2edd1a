// Stand-in for Google Play Billing's client-info log message (obfuscated name zzis).
package com.google.android.gms.internal.play_billing;

public final class zzis {
    public final int count;
    public final long latencyMillis;

    public zzis(int count, long latencyMillis) {
        this.count = count;
        this.latencyMillis = latencyMillis;
    }

    public zziq zzm() {
        return new zziq(this);
    }
}
