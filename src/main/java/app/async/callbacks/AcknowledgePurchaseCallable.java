/*
 * Acknowledges a purchase on a billing client's worker thread and reports the outcome to an
 * AcknowledgeListener. call() checks, in order, that the client is ready, the purchase token is
 * non-empty and supportsApiV9 is set. It then takes the service reference under the client's lock
 * and sends the token with the package name and session extras. Each refusal and each caught
 * exception is reported to the listener, directly or through notifyFailure, instead of being
 * thrown. call() returns null on every path that returns.
 */
package app.async.callbacks;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;

import billing.BillingManager;

import com.google.android.gms.internal.play_billing.zzam;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;

import java.util.concurrent.Callable;

public final class AcknowledgePurchaseCallable implements Callable {
    public final PurchaseRequest request;
    public final BillingClientImpl client;
    public final BillingManager.AcknowledgeListener listener;

    public AcknowledgePurchaseCallable(BillingClientImpl billingClient, BillingManager.AcknowledgeListener acknowledgePurchaseResponseListener, PurchaseRequest params) {
        client = billingClient;
        listener = acknowledgePurchaseResponseListener;
        request = params;
    }

    @Override
    public final Object call() {
        BillingClientImpl billingClientImpl_ = this.client;
        BillingManager.AcknowledgeListener acknowledgePurchaseResponseListener_ = this.listener;
        Bundle bundle;
        try {
            // Each failing check logs its own zzie reason with logResult before answering the
            // listener with the matching b_2 value, then returns at once, so later checks never
            // run for that call.
            if (!billingClientImpl_.isReady()) {
                billingClientImpl_.logResult(3, com.android.billingclient.api.b_2.j, zzie.SERVICE_CONNECTION_NOT_READY);
                acknowledgePurchaseResponseListener_.onAcknowledgePurchaseResponse(com.android.billingclient.api.b_2.j);
                return null;
            }
            if (TextUtils.isEmpty(this.request.purchaseToken)) {
                zzc.zzn("BillingClient", "Please provide a valid purchase token.");
                billingClientImpl_.logResult(3, com.android.billingclient.api.b_2.g, zzie.EMPTY_PURCHASE_TOKEN);
                acknowledgePurchaseResponseListener_.onAcknowledgePurchaseResponse(com.android.billingclient.api.b_2.g);
                return null;
            }
            if (!billingClientImpl_.supportsApiV9) {
                billingClientImpl_.logResult(3, com.android.billingclient.api.b_2.a, zzie.API_VERSION_NOT_V9);
                acknowledgePurchaseResponseListener_.onAcknowledgePurchaseResponse(com.android.billingclient.api.b_2.a);
                return null;
            }
            zzam service;
            // The service field is read under client.lock and only the local copy is used
            // afterwards. A concurrent reset of the field after this point cannot make the call
            // below see null, and a reset before it is caught by the null check.
            synchronized (billingClientImpl_.lock) {
                service = billingClientImpl_.service;
            }
            if (service == null) {
                billingClientImpl_.notifyFailure(acknowledgePurchaseResponseListener_, com.android.billingclient.api.b_2.j, zzie.SERVICE_RESET_TO_NULL, null);
                return null;
            }
            String packageName = billingClientImpl_.context.getPackageName();
            String purchaseToken = this.request.purchaseToken;
            String libraryVersion = billingClientImpl_.libraryVersion;
            String sessionId = billingClientImpl_.sessionId;
            long sessionStart = billingClientImpl_.sessionStartMillis;
            int i = zzc.zza_3;
            Bundle extraParams = new Bundle();
            zzc.zzc(extraParams, libraryVersion, sessionId, sessionStart);
            // extraParams carries libraryVersion, sessionId and sessionStart as filled in by
            // zzc.zzc. The bundle returned here is what the listener's result is built from below.
            bundle = service.zzd(9, packageName, purchaseToken, extraParams);
        } catch (DeadObjectException exception_) {
            billingClientImpl_.notifyFailure(acknowledgePurchaseResponseListener_, com.android.billingclient.api.b_2.j, zzie.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, exception_);
            return null;
        } catch (Exception exception_) {
            billingClientImpl_.notifyFailure(acknowledgePurchaseResponseListener_, com.android.billingclient.api.b_2.h, zzie.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, exception_);
            return null;
        }

        // This line runs outside the try, so an exception while reading the bundle reaches the
        // caller of call() rather than the listener. The result combines two values read from the
        // bundle under the tag "BillingClient".
        acknowledgePurchaseResponseListener_.onAcknowledgePurchaseResponse(com.android.billingclient.api.b_2.a(zzc.zzb(bundle, "BillingClient"), zzc.zzj(bundle, "BillingClient")));
        return null;
    }
}
