// Stand-in for Google Play Billing's queryPurchasesAsync timeout: the listener gets no purchases.
package app.async.callbacks;

import java.util.ArrayList;

import purchasequery.PurchasesResultHandler;

public final class QueryTimeoutRunnable implements Runnable {
    public final BillingClientImpl client;
    public final PurchasesResultHandler handler;
    public final int kind;

    public QueryTimeoutRunnable(BillingClientImpl client, PurchasesResultHandler handler, int kind) {
        this.client = client;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only an empty list, with client and kind ignored; Play Billing also passes a
        // service-timeout result.
        handler.onResult(new ArrayList());
    }
}
