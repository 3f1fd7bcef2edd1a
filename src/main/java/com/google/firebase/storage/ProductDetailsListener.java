package com.google.firebase.storage;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import app.async.callbacks.QueryResult;
import billing.BillingManager;

/**
 * Hears the details of the ad-free product asked for by the VIP menu item and starts the purchase
 * flow for it. No details (the store did not answer) means no flow.
 */
public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final BillingManager purchases;

    public ProductDetailsListener(BillingManager purchases) {
        this.purchases = purchases;
    }

    @Override
    public final void d(QueryResult result) {
        for (Object item : result.productDetailsList) {
            ProductDetails details = (ProductDetails) item;
            // Only the product asked for starts a flow, and only while a store client is held.
            if (details.productId.equals(purchases.productId) && purchases.client != null) {
                purchases.client.launchBillingFlow(purchases.activity, details);
                // At most one flow per answer, even if the product appears more than once.
                return;
            }
        }
    }
}
