// Stand-in for Google Play Billing's ProductDetails: the product a purchase flow is started for.
package com.android.billingclient.api;

public final class ProductDetails {
    public final String productId;
    public final String productType;

    public ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
