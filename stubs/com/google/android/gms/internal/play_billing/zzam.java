// Stand-in for Google Play Billing's IInAppBillingService (obfuscated name zzam): zzd acknowledges a purchase.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzam {
    Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;
}
