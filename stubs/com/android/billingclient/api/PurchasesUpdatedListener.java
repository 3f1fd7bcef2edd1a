// Stand-in for Google Play Billing's PurchasesUpdatedListener: hears the end of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(a_2 result, List purchases);
}
