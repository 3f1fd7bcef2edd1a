package purchasequery;

import java.util.List;

import com.android.billingclient.api.Purchase;

import billing.BillingManager;

/**
 * Receives the one-time purchases the store holds for this player. A purchased ad-free product
 * unlocks the app; anything else leaves it as it is.
 */
public final class PurchasesResultHandler {
    public final BillingManager manager;

    public PurchasesResultHandler(BillingManager manager) {
        this.manager = manager;
    }

    public final void onResult(List purchases) {
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            if (purchase.getPurchaseState() == Purchase.PURCHASED && purchase.getProducts().contains(manager.productId)) {
                manager.activity.unlockApp();
                return;
            }
        }
    }
}
