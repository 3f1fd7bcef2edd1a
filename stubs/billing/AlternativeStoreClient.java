// Stand-in for Google Play Billing's client for user-choice (alternative) billing; it behaves as
// the plain client.
package billing;

import android.content.Context;

import app.async.callbacks.BillingClientImpl;

public class AlternativeStoreClient extends BillingClientImpl {
    public AlternativeStoreClient(PendingPurchasesConfig config, Context context, BillingManager listener, StoreClientBase.Builder builder) {
        super(config, context, listener, builder);
    }

    public AlternativeStoreClient(PendingPurchasesConfig config, Context context, StoreClientBase.Builder builder) {
        super(config, context, builder);
    }
}
