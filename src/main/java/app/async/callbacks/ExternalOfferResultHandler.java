/*
 * Collects callbacks that each treat the shared target field as their subject: an external-offer
 * billing result, a layout refresh for the main activity, adding a category on a board game
 * screen, a restore-credential call to the Blockstore service, and latency reports for an ad
 * request tracker. The no-argument constructor leaves target null, so it must be set before any of
 * these methods runs.
 */
package app.async.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest;
import com.google.android.gms.internal.ads.zzfol;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

import elmelio.echeckers.EChAppActivity;
import elmelio.ui.games.BoardGameActivity;

public final class ExternalOfferResultHandler implements androidx.activity.result.a_2, app.util.ValueCallback, zzfol, app.util.StringCallback, com.google.android.gms.common.api.internal.o_2 {
    public Object target;

    public ExternalOfferResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void a(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.b;
        int resultCode = activityResult.a;
        // Extras may be null here; an error result creates a bundle so the log reason and details
        // can be attached.
        Bundle extras = intent == null ? null : intent.getExtras();
        // -1 is Activity.RESULT_OK; any other result code adds an error reason and details to the
        // extras sent below.
        if (resultCode != -1) {
            if (extras == null) {
                extras = new Bundle();
            }
            zzc.zzn("ProxyBillingActivityV2", "External offer flow finished with resultCode: ".concat(String.valueOf(resultCode)));
            extras.putInt("INTERNAL_LOG_ERROR_REASON", zzie.ERROR_IN_ACTIVITY_RESULT.zza());
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: ".concat(String.valueOf(resultCode)));
        }
        // The billing response code is read from the intent separately from the activity result
        // code, so either one may signal failure.
        int responseCode = zzc.zzh(intent, "ProxyBillingActivityV2").a;
        // A null receiver is only logged; the activity still finishes.
        ResultReceiver resultReceiver = proxyBillingActivityV2.D;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, extras);
        } else {
            zzc.zzn("ProxyBillingActivityV2", "External offer flow result receiver is null");
        }
        if (responseCode != 0) {
            zzc.zzn("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public final void onValue(Object obj) {
        EChAppActivity eChAppActivity = (EChAppActivity) this.target;
        try {
            // Requests a fresh layout and calls onLayoutReady when the decor view reports a
            // pending layout; any exception is printed instead of thrown.
            eChAppActivity.getWindow().getDecorView().requestLayout();
            if (eChAppActivity.getWindow().getDecorView().isLayoutRequested()) {
                eChAppActivity.onLayoutReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void accept(String str) {
        BoardGameActivity boardGameActivity = (BoardGameActivity) this.target;
        ArrayList<String> selections = (ArrayList) boardGameActivity.getCategories();
        // Duplicates are ignored, and the activity is notified only when the list actually grows.
        if (!selections.contains(str)) {
            selections.add(str);
            boardGameActivity.notifyChanged();
        }
    }

    /**
     * The request comes from target, and RestoreCredentialCallback completes the given task
     * source.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        GetRestoreCredentialRequest request = (GetRestoreCredentialRequest) this.target;
        z4.RestoreCredentialClient client = (z4.RestoreCredentialClient) obj;
        TaskCompletionSource source = (TaskCompletionSource) obj2;
        z4.RestoreCredentialCallback callback = new z4.RestoreCredentialCallback(source);
        ((z4.BlockstoreService) client.getService()).getRestoreCredential(request, callback);
    }

    /**
     * Reports elapsed time as now minus startMillis: a start of 1000 and a current time of 1250
     * gives 250 ms.
     */
    @Override
    public void zza(int code, long startMillis) {
        ((w3.AdRequestTracker) this.target).latencyReporter.zzd(code, System.currentTimeMillis() - startMillis);
    }

    /**
     * Uses the same elapsed-time calculation as zza, with an extra string passed through.
     */
    @Override
    public void zzb(int code, long startMillis, String str) {
        ((w3.AdRequestTracker) this.target).latencyReporter.zze(code, System.currentTimeMillis() - startMillis, str);
    }

    public ExternalOfferResultHandler() {
    }
}
