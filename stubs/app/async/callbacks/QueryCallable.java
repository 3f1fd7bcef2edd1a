// Stand-in for Google Play Billing's queryPurchasesAsync("inapp") worker: reads the one-time
// purchases the stand-in store holds and hands them to the listener on the UI thread.
package app.async.callbacks;

import java.util.List;
import java.util.concurrent.Callable;

import purchasequery.PurchasesResultHandler;

public final class QueryCallable implements Callable<Object> {
    public final BillingClientImpl client;
    public final PurchasesResultHandler handler;

    public QueryCallable(BillingClientImpl client, PurchasesResultHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public Object call() {
        final List purchases = client.queryOwnedPurchases();
        client.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(purchases);
            }
        });
        return null;
    }
}
