// Stand-in for Google Play Billing's AcknowledgePurchaseParams: the token of the purchase to acknowledge.
package app.async.callbacks;

public final class PurchaseRequest {
    public final String purchaseToken;

    public PurchaseRequest(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
