/*
 * Bundles several small tasks into one Runnable, selected by kind. It can report an async
 * acknowledge timeout to a billing listener, check an ad creative preview link, time out a pending
 * connection attempt, or, for any other kind, destroy an ad view's ad manager. payload carries the
 * single input, which each task casts to its own type. listener is set only by the two-argument
 * constructor, which also fixes kind at 0.
 */
package app.async.callbacks;

import ads.AdViewBase;

import adsclient.AdManagerBinder;
import adsclient.AdViewDelegate;
import adsclient.AdsFlags;
import adslogging.AdsLog;
import adsruntime.AdsServices;
import adsutil.PreviewLinker;
import adsutil.PreviewRequest;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import billing.BillingManager;

import com.google.android.gms.internal.ads.zzbcc;
import com.google.android.gms.internal.ads.zzbcl;
import com.google.android.gms.internal.ads.zzbuh;
import com.google.android.gms.internal.play_billing.zzie;

import l8.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import realtime.ConnectionAttempt;

public final class SwitchRunnable implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int kind;
    public final Object payload;
    public final BillingManager.AcknowledgeListener listener;

    /**
     * Leaves listener null, so this constructor suits kinds 1 and above. Kind 0 calls the listener
     * and needs the other constructor.
     */
    public SwitchRunnable(Object payload, int kind) {
        this.kind = kind;

        this.payload = payload;
        this.listener = null;
    }

    /**
     * The client logs the timeout and the listener hears of it.
     */
    public SwitchRunnable(BillingClientImpl client, BillingManager.AcknowledgeListener listener) {
        this.kind = 0;

        this.payload = client;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Logs b_2.k with the EXECUTE_ASYNC_TIMEOUT reason and passes the same b_2.k to
                // the listener, so the logged and the reported results match.
                BillingClientImpl client = (BillingClientImpl)this.payload;
                client.logResult(3, com.android.billingclient.api.b_2.k, zzie.EXECUTE_ASYNC_TIMEOUT);
                listener.onAcknowledgePurchaseResponse(com.android.billingclient.api.b_2.k);

                return;
            }
            case 1: {
                PreviewRequest request = (PreviewRequest)this.payload;
                AdsServices services = AdsServices.INSTANCE;
                PreviewLinker linker = services.previewLinker;

                final Context context = request.context;
                final String linkingId = request.linkingId;
                final String previewToken = request.previewToken;

                zzbcc urlFlag = zzbcl.zzeL;
                AdsFlags flags = AdsFlags.INSTANCE;
                // The link URI is built from the string held in flag zzeL, the linking id and the
                // preview token, and the fetched text decides the link state. An empty response
                // skips parsing and shows the system error message below.
                String response = PreviewLinker.fetchResponse(context,
                        linker.buildLinkUri(context, (String)flags.flagSource.zza(urlFlag), linkingId, previewToken).toString(),
                        previewToken);

                if (!TextUtils.isEmpty(response)) {
                    String trimmed = response.trim();
                    String gct;
                    try {
                        JSONObject object = new JSONObject(trimmed);
                        gct = object.optString("gct");
                        linker.status = object.optString("status");
                        zzbcc linkStateFlag = zzbcl.zzjc;
                        // The status updates the linked state only when flag zzjc is on. "0" and
                        // "2" count as linked and store linkingId as the preview id; any other
                        // status counts as unlinked and sets the preview id to an empty string.
                        // For example, status "1" gives linked false.
                        if ((Boolean)flags.flagSource.zza(linkStateFlag)) {
                            boolean linked;
                            if (!"0".equals(linker.status) && !"2".equals(linker.status)) {
                                linked = false;
                            } else {
                                linked = true;
                            }
                            linker.setLinked(linked);
                            services.runtimeSettings.zzi().setPreviewId(!linked ? "" : linkingId);
                        }
                    } catch (JSONException cause) {
                        AdsLog.error("Fail to get in app preview response json.", cause);
                        PreviewLinker.showMessage(context,
                                "In-app preview failed to load because of a system error. Please try again later.",
                                true, true);
                        return;
                    }

                    // creativeToken is written under linker.lock, so any reader holding the same
                    // lock sees a whole update.
                    synchronized (linker.lock) {
                        linker.creativeToken = gct;
                    }

                    // Status "2" reports that no creative was pushed, "1" starts linking with the
                    // same id and token, and "0" confirms the link. Any other status shows
                    // nothing.
                    if ("2".equals(linker.status)) {
                        AdsLog.info("Creative is not pushed for this device.");
                        String s_ = "There was no creative pushed from DFP to the device.";
                        PreviewLinker.showMessage(context, s_, false, false);
                    }

                    else if ("1".equals(linker.status)) {
                        AdsLog.info("The app is not linked for creative preview.");
                        linker.startLinking(context, linkingId, previewToken);
                    }

                    else if ("0".equals(linker.status)) {
                        AdsLog.info("Device is linked for in app preview.");
                        String s_ = "The device is successfully linked for creative preview.";
                        PreviewLinker.showMessage(context, s_, false, true);
                    }

                    return;
                }

                AdsLog.info("Not linked for in app preview.");
                PreviewLinker.showMessage(context, "In-app preview failed to load because of a system error. Please try again later.",
                        true, true);
                return;
            }
            case 2: {
                ConnectionAttempt attempt = (ConnectionAttempt)this.payload;
                Logger logger = attempt.logger;

                // A connection that already succeeded or was cancelled ignores the timeout.
                // Otherwise the callback's listener is told, after a log line written only when
                // the logger is enabled.
                if (attempt.connected || attempt.cancelled) {
                    return;
                }
                if (logger.isEnabled()) {
                    logger.log(null, "timed out on connect");
                }

                attempt.callback.listener.onTimeout();
                return;
            }
            // Any kind other than 0, 1 or 2 lands here and treats payload as an AdViewBase.
            default: {
                final AdViewBase adView = (AdViewBase)this.payload;
                try {
                    final AdViewDelegate delegate = adView.delegate;
                    try {
                        final AdManagerBinder adManager = delegate.adManager;
                        // A null adManager means nothing is destroyed. A RemoteException from
                        // destroy is logged as a warning, and an IllegalStateException raised in
                        // this block is reported under "BaseAdView.destroy".
                        if (adManager != null) {
                            adManager.destroy();
                        }
                    }
                    catch (RemoteException cause) {
                        AdsLog.warning("#007 Could not call remote method.", cause);
                    }
                }
                catch (IllegalStateException e) {
                    zzbuh.zza(adView.getContext()).zzh(e, "BaseAdView.destroy");
                }
                return;
            }
        }
    }
}
