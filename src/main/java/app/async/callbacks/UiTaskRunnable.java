/*
 * Runs one of several small UI tasks chosen by kind. It can deliver a billing result to the
 * client's purchasesListener, evaluate JavaScript in a WebView, or start an animation. For any
 * other kind, it attaches an activity to an ActivityTracker under the tracker's lock. first and
 * second are public and not final, so they can be set after construction.
 */
package app.async.callbacks;

import adsclient.ActivityTracker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;

import com.google.android.gms.internal.play_billing.zzc;

import webview.JavascriptRunner;

public final class UiTaskRunnable implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Leaves both fields null with kind 2, so run() starts nothing until first or second is
     * assigned.
     */
    public UiTaskRunnable() {
        this.kind = 2;
    }

    public UiTaskRunnable(ObjectAnimator animator) {
        this.kind = 2;

        this.first = null;
        this.second = animator;
    }

    public UiTaskRunnable(Object first, Object second, int kind) {
        this.kind = kind;

        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BillingClientImpl client = (BillingClientImpl)this.first;
                final com.android.billingclient.api.a_2 result = (com.android.billingclient.api.a_2)this.second;

                if (client.purchasesListener != null) {
                    // The result is delivered with the purchases argument set to null.
                    client.purchasesListener.onPurchasesUpdated(result, null);
                }

                else {
                    zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager");
                }

                return;
            }
            case 1: {
                ((JavascriptRunner)this.first).host.webView.evaluateJavascript((String)this.second, null);
                return;
            }
            case 2: {
                // A single animator takes precedence over the animator set.
                final ObjectAnimator animator = (ObjectAnimator)this.second;
                if (animator != null) {
                    animator.start();
                } else {
                    final AnimatorSet animatorSet = (AnimatorSet)this.first;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                }
                return;
            }
        }

        // Reached for any kind other than 0, 1 or 2.
        final ActivityTracker tracker = (ActivityTracker)this.first;
        final Activity activity = (Activity)this.second;

        synchronized (tracker.lock) {
            tracker.attachActivity(activity);
        }
    }
}
