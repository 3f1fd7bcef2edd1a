package billing;

import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.async.callbacks.BillingClientImpl;
import elmelio.echeckers.EChAppActivity;
import elmelio.ui.games.BoardGameActivity;
import purchasequery.PurchasesResultHandler;

/**
 * The one purchase manager of the app: it holds the store client while the connection is up and
 * hears about purchases made through the purchase flow.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    /** Hears how the acknowledgement of a purchase ended. */
    public interface AcknowledgeListener extends AcknowledgePurchaseResponseListener {
    }

    private static BillingManager instance;

    public BillingClientImpl client;
    public BoardGameActivity settings;
    public EChAppActivity activity;
    public String productId;
    public Object listener;

    /**
     * Synchronized, so threads calling at once share one manager.
     */
    public static synchronized BillingManager getInstance() {
        if (instance == null)
            instance = new BillingManager();
        return instance;
    }

    /**
     * A finished purchase flow: only a successful one carries purchases, and those restore the
     * unlock the same way as the owned purchases read at start.
     */
    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.a_2 result, List purchases) {
        // Any other result, or a missing purchase list, leaves the unlock as it was.
        if (result.a == 0 && purchases != null)
            new PurchasesResultHandler(this).onResult(purchases);
    }
}
