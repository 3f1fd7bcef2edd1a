// Stand-in for Google Play Billing's log record (obfuscated name zzji): client info plus one event, extension or purchase.
package com.google.android.gms.internal.play_billing;

public final class zzji {
    public final zzis clientInfo;
    public final zzhx event;
    public final zzib extension;
    public final zzjo purchase;

    zzji(zzis clientInfo, zzhx event, zzib extension, zzjo purchase) {
        this.clientInfo = clientInfo;
        this.event = event;
        this.extension = extension;
        this.purchase = purchase;
    }

    public static zzjg zzc() {
        return new zzjg();
    }
}
