package purchasequery;

import java.util.List;

import com.android.billingclient.api.Purchase;

import app.async.callbacks.PurchaseRequest;
import billing.BillingManager;

/**
 * Receives the one-time purchases the store holds for this player. A purchased ad-free product
 * unlocks the app, and is acknowledged if it is not yet; anything else leaves it as it is.
 */
public final class PurchasesResultHandler implements BillingManager.AcknowledgeListener {
    public final BillingManager manager;

    public PurchasesResultHandler(BillingManager manager) {
        this.manager = manager;
    }

    /**
     * An empty list, or one with no matching purchase, leaves the app as it is.
     */
    public final void onResult(List purchases) {
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            // Pending purchases do not count; only PURCHASED unlocks.
            if (purchase.getPurchaseState() == Purchase.PURCHASED && purchase.getProducts().contains(manager.productId)) {
                if (!purchase.isAcknowledged())
                    manager.client.acknowledgePurchase(new PurchaseRequest(purchase.purchaseToken), this);
                // Unlocks at once, without waiting for the acknowledgement.
                manager.activity.unlockApp();
                // The first matching purchase ends the loop.
                return;
            }
        }
    }

    /** The unlock does not wait on the acknowledgement, so its result needs nothing more. */
    @Override
    public final void onAcknowledgePurchaseResponse(com.android.billingclient.api.a_2 result) {
    }
}
