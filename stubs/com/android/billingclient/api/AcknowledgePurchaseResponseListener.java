// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: hears how an acknowledge ended.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(a_2 result);
}
