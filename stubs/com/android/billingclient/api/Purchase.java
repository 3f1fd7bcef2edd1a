// Stand-in for Google Play Billing's Purchase: one owned one-time product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    public static final int PURCHASED = 1;

    public final String productId;
    public final String purchaseToken;
    public final int purchaseState;
    /** Set by the store once the app has acknowledged the purchase. */
    public boolean acknowledged;

    public Purchase(String productId, String purchaseToken, int purchaseState) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        // This list always has one entry; a Play Billing purchase can list several products.
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
