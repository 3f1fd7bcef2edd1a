// Stand-in for Google Play Billing's BillingClientStateListener.
package app.async.callbacks;

public interface BillingStateListener {
    void onBillingSetupFinished(com.android.billingclient.api.a_2 result);

    void onBillingServiceDisconnected();
}
