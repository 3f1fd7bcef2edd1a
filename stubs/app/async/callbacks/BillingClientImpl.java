// Stand-in for Google Play Billing's BillingClientImpl (the app also calls it billing.StoreClient).
// No store is reached: the connection always succeeds, the store owns no purchase unless a test
// adds one to ownedPurchases, and a purchase flow for a product not owned ends cancelled.
package app.async.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.a_2;
import com.google.android.gms.internal.play_billing.zzie;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import billing.PendingPurchasesConfig;
import billing.ProductQuery;

public class BillingClientImpl {
    /** The purchases the stand-in store holds for this device; only tests add to it. */
    public static final List<Purchase> ownedPurchases = new ArrayList<Purchase>();

    public final Context context;
    public final PurchasesUpdatedListener purchasesListener;
    public boolean serviceBound;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new java.util.concurrent.ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "BillingClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The builder (billing.StoreClientBase.Builder) carries nothing the stand-in needs. */
    public BillingClientImpl(PendingPurchasesConfig config, Context context, PurchasesUpdatedListener listener, Object builder) {
        this.context = context;
        this.purchasesListener = listener;
    }

    public BillingClientImpl(PendingPurchasesConfig config, Context context, Object builder) {
        this(config, context, null, builder);
    }

    // The acknowledge call's state: the store's service, guarded by lock, and the session the calls
    // are logged under. The service acknowledges the owned purchase that holds the token (8: not owned).
    public final Object lock = new Object();
    public com.google.android.gms.internal.play_billing.zzam service = new com.google.android.gms.internal.play_billing.zzam() {
        @Override
        public android.os.Bundle zzd(int apiVersion, String packageName, String purchaseToken, android.os.Bundle extraParams) {
            android.os.Bundle reply = new android.os.Bundle();
            reply.putInt("RESPONSE_CODE", 8);
            synchronized (ownedPurchases) {
                for (Purchase purchase : ownedPurchases) {
                    if (purchase.purchaseToken.equals(purchaseToken)) {
                        purchase.acknowledged = true;
                        reply.putInt("RESPONSE_CODE", 0);
                    }
                }
            }
            return reply;
        }
    };
    public boolean supportsApiV9 = true;
    public final String libraryVersion = "7.1.1";
    public final String sessionId = java.util.UUID.randomUUID().toString();
    public final long sessionStartMillis = System.currentTimeMillis();

    /** Logs a failed call and hands its result to the listener on the UI thread. */
    public void notifyFailure(final com.android.billingclient.api.AcknowledgePurchaseResponseListener listener, final a_2 result, zzie reason, Exception e) {
        logResult(3, result, reason);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /** Acknowledges a purchase on the executor; the listener hears the result, or of a timeout. */
    public void acknowledgePurchase(PurchaseRequest params, billing.BillingManager.AcknowledgeListener listener) {
        // Unlike the real client, this does no readiness or empty-token check first, and a task
        // that cannot start is never reported.
        executeAsync(new AcknowledgePurchaseCallable(this, listener, params), 30000L, new SwitchRunnable(this, listener), uiHandler, executor);
    }

    public boolean isConnected() {
        return serviceBound;
    }

    public boolean isReady() {
        return serviceBound ? true : isConnected();
    }

    /** Binds at once and reports a successful setup on the UI thread. */
    public void startConnection(final BillingStateListener listener) {
        serviceBound = true;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new a_2(0, ""));
            }
        });
    }

    public void endConnection() {
        // Only the flag is cleared here, and the executor keeps running; the real client also
        // shuts it down.
        serviceBound = false;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public a_2 getServiceResult() {
        return serviceBound ? new a_2(0, "") : com.android.billingclient.api.b_2.j;
    }

    public void logResult(int kind, a_2 result, zzie reason) {
        Log.w("BillingClient", "Billing result " + result.a + " (" + reason + ")");
    }

    /**
     * Runs the task on the executor; if it has not finished after the timeout, it is cancelled and
     * the timeout task runs on the handler. Returns null when the task could not start.
     */
    public static Future executeAsync(Callable task, long timeoutMillis, final Runnable onTimeout, Handler handler, ExecutorService executor) {
        final Future future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    /** The "inapp" purchases the store holds. */
    public List queryOwnedPurchases() {
        synchronized (ownedPurchases) {
            return new ArrayList<Purchase>(ownedPurchases);
        }
    }

    /** Every product asked for is found; the details go to the listener on the UI thread. */
    public void queryProductDetails(final ProductQuery query, final ProductDetailsResponseListener listener) {
        Callable task = new Callable() {
            @Override
            public Object call() {
                final List details = new ArrayList();
                for (Object item : query.productList) {
                    ProductQuery.Product product = (ProductQuery.Product) item;
                    details.add(new ProductDetails(product.productId, product.productType));
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.d(new QueryResult(details, new ArrayList()));
                    }
                });
                return null;
            }
        };
        if (executeAsync(task, 30000L, new Runnable() {
            @Override
            public void run() {
                listener.d(new QueryResult(new ArrayList(), new ArrayList()));
            }
        }, uiHandler, executor) == null)
            listener.d(new QueryResult(new ArrayList(), new ArrayList()));
    }

    /**
     * The purchase sheet: the player never pays here, so the flow ends cancelled (code 1) with no
     * purchase, unless the store already holds the product, which is then handed back (code 0).
     */
    public a_2 launchBillingFlow(android.app.Activity activity, ProductDetails details) {
        // The connection is not checked here, whereas the real client returns SERVICE_DISCONNECTED
        // when it is not ready.
        Purchase owned = null;
        for (Object item : queryOwnedPurchases()) {
            if (((Purchase) item).getProducts().contains(details.productId))
                owned = (Purchase) item;
        }
        final a_2 result = owned != null ? new a_2(0, "") : new a_2(1, "User canceled.");
        final List purchases = owned != null ? java.util.Collections.singletonList(owned) : null;
        if (purchasesListener != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    purchasesListener.onPurchasesUpdated(result, purchases);
                }
            });
        }
        return new a_2(0, "");
    }
}
