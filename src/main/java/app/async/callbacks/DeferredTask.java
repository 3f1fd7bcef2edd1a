/*
 * Runs one of several small deferred jobs, picked by an integer kind when the Runnable executes,
 * with the two operand objects cast to whatever that kind expects. Kind 0 reports a billing
 * product-details timeout, and kind 1 writes a cached ad response to disk. Kind 2 raises a list of
 * behaviour listeners, kind 3 hands the current activity to a listener, and every other kind sets
 * a window background. The constructor must pair the kind with operands of the matching types,
 * because run casts them without checks and a mismatch fails with ClassCastException.
 */
package app.async.callbacks;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzie;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeferredTask implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 3 falls through to the window-background
     * branch.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public DeferredTask(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BillingClientImpl game = (BillingClientImpl) first;

                com.android.billingclient.api.ProductDetailsResponseListener callback = (com.android.billingclient.api.ProductDetailsResponseListener) second;
                // The timeout is logged against the client before the listener is told, and the
                // listener then receives a QueryResult built from two zzbt.zzk() values.
                game.logResult(7, com.android.billingclient.api.b_2.k, zzie.EXECUTE_ASYNC_TIMEOUT);

                callback.d(new QueryResult(zzbt.zzk(), zzbt.zzk()));
                break;

            case 1:
                final h4.CacheWriteRequest request = (h4.CacheWriteRequest) first;
                final h4.CachedResponse resp = (h4.CachedResponse) second;

                h4.DiskCachingManager diskCachingManager = request.manager;
                String key = request.key;

                // Nothing is written when the key is empty or caching is disabled.
                if (!TextUtils.isEmpty(key) && !diskCachingManager.isDisabled()) {
                    JSONObject object = new JSONObject();
                    String toWrite;
                    // The labelled block lets an empty raw response leave early with toWrite set
                    // to "", which the check below treats as nothing to store.
                    build: {
                        try {
                            JSONObject signalRequest = new JSONObject();
                            signalRequest.put("params", resp.params);
                            signalRequest.put("signal_dictionary", x3.SignalRegistry.instance.converter.toJson(resp.signals));
                            object.put("sr", signalRequest);
                            String rawResponse = resp.rawResponse;
                            if (TextUtils.isEmpty(rawResponse)) {
                                toWrite = "";
                                break build;
                            }
                            // The raw response goes through encodeForDisk, then its UTF-8 bytes
                            // are Base64 encoded; ts_ms records the write time in epoch
                            // milliseconds.
                            object.put("rs", Base64.encodeToString(
                                    h4.DiskCachingManager.encodeForDisk(rawResponse).getBytes(StandardCharsets.UTF_8), 10));
                            object.put("ts_ms", System.currentTimeMillis());
                        } catch (JSONException e) {
                            w3.AdsRuntime.instance.errorReporter.zzw(e, "DiskCachingManager.createStringToWrite");
                        }
                        toWrite = object.toString();
                    }
                    if (!TextUtils.isEmpty(toWrite)) {
                        h4.CacheStore store = diskCachingManager.store;
                        // The store is loaded before its lock is taken, and the commit runs under
                        // the lock so concurrent writers do not interleave edits.
                        store.ensureLoaded();
                        synchronized (store.lock) {
                            store.editor.putString(key, toWrite).commit();
                        }
                    }
                }

                break;

            case 2:
                ArrayList list = (ArrayList) first;

                final f3.NativeAdRenderer nativeAdRenderer = (f3.NativeAdRenderer) second;

                int size = list.size();
                int i = 0;
                // The index is advanced before the listener is raised; each element must be a
                // BehaviourListener.
                while (i < size) {
                    Object o = list.get(i);
                    i = i + 1;

                    j8.BehaviourListener behaviourListener = (j8.BehaviourListener) o;

                    // The log call, which builds a string, runs only when logging is enabled.
                    if (((l8.Logger) nativeAdRenderer.logger).isEnabled()) {
                        ((l8.Logger) nativeAdRenderer.logger).log(null, "Raising " + behaviourListener.toString());
                    }

                    behaviourListener.raise();
                }

                break;

            case 3:
                w5.ActivityProvider provider = (w5.ActivityProvider) first;
                w5.ActivityListener listener = (w5.ActivityListener) second;
                Activity activity = provider.getCurrentActivity();
                // When there is no current activity, the listener is simply not called.
                if (activity != null)
                    listener.onActivity(activity);

                break;

            default:
                z3.WindowBackgroundTask task = (z3.WindowBackgroundTask) first;

                // second must be a BitmapDrawable; it becomes the owner activity's window
                // background.
                task.owner.activity.getWindow().setBackgroundDrawable((BitmapDrawable) second);
        }
    }

    /**
     * Fixes kind at 2, so the task raises the listeners in first and logs through the renderer in
     * second.
     */
    public DeferredTask(f3.NativeAdRenderer second, ArrayList first) {
        this.kind = 2;
        this.second = second;
        this.first = first;
    }
}
