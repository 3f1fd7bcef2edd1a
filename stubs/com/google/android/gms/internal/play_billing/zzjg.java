// Stand-in for the builder of Google Play Billing's log record (obfuscated name zzjg).
package com.google.android.gms.internal.play_billing;

public final class zzjg {
    private zzis clientInfo;
    private zzhx event;
    private zzib extension;
    private zzjo purchase;

    public void zzn(zzis clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void zza(zzhx event) {
        this.event = event;
    }

    public void zzl(zzib extension) {
        this.extension = extension;
    }

    public void zzo(zzjo purchase) {
        this.purchase = purchase;
    }

    public zzji zze() {
        return new zzji(clientInfo, event, extension, purchase);
    }
}
