/*
 * Bundles several unrelated small tasks into one Runnable: kind picks the task, and source and
 * target carry its two inputs, cast to whatever type that branch expects. Kinds 0 to 7 cancel a
 * slow Future, handle a zak sign-in response, run a pending retry, evaluate JavaScript, forward a
 * warm-up Bundle, load an ad, show a toast and attach an activity. Any other kind falls through to
 * completing a ConstraintTrackingWorker. A caller must pair each kind with objects of the right
 * types, or run() fails with a ClassCastException.
 */
package app.async.callbacks;

import ads.AdLoadRequest;
import ads.AdViewBase;

import adsclient.ActivityTracker;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import n.g_2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.b1_2;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.ads.zzbuh;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.signin.internal.zak;

import futures.PendingResult;

import java.util.Set;
import java.util.concurrent.Future;

import realtime.RetryRunnable;

import scheduling.RetryHelper;

import webview.JavascriptRunner;

public final class DispatchRunnable implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int kind;
    public final Object target;
    public final Object source;

    /**
     * Takes target before source, the reverse of the three-argument constructor, so choosing the
     * wrong overload swaps the roles of the two objects.
     */
    public DispatchRunnable(Object target, Object source, int kind, boolean unused) {
        this.kind = kind;

        this.target = target;
        this.source = source;
    }

    public DispatchRunnable(Object source, Object target, int kind) {
        this.kind = kind;

        this.source = source;
        this.target = target;
    }

    /**
     * Holds tracker.lock while attaching, so attachActivity is serialized with any other code that
     * synchronizes on the same lock.
     */
    private final void notifyActivity() {
        final ActivityTracker tracker = (ActivityTracker) this.source;
        final Activity activity = (Activity) this.target;

        synchronized (tracker.lock) {
            tracker.attachActivity(activity);
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Only a Future that has neither completed nor been cancelled is cancelled, with
                // interruption allowed. The optional onTimeout Runnable in target then runs on
                // this thread; a future that already finished leaves onTimeout unrun.
                Future future = (Future) this.source;
                if (!(future.isDone() || future.isCancelled())) {
                    Runnable onTimeout = (Runnable) this.target;
                    future.cancel(true);
                    zzc.zzn("BillingClient", "Async task is taking too long, cancel it!");

                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
                return;
            }
            case 1: {
                com.google.android.gms.common.api.internal.u0_2 coordinator = (com.google.android.gms.common.api.internal.u0_2)this.target;
                final zak signInResponse = (zak)this.source;
                final ConnectionResult connectionResult = signInResponse.b;
                com.google.android.gms.common.internal.h_2 accountAccessor = null;

                // A zero in connectionResult.b leads to the resolve-account checks, and any other
                // value is passed straight to coordinator.l.b. Every path through this case ends
                // by calling coordinator.f.disconnect().
                if (connectionResult.b == 0) {
                    final zav resolveResponse = signInResponse.c;
                    com.google.android.gms.common.internal.m_2.i(resolveResponse);
                    final ConnectionResult resolveResult = resolveResponse.c;
                    // A non-zero inner result is passed on in place of the outer one, even though
                    // the outer check passed.
                    if (resolveResult.b != 0) {
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(resolveResult)), new Exception());
                        coordinator.l.b(resolveResult);
                        coordinator.f.disconnect();
                        return;
                    }

                    final com.google.android.gms.common.api.internal.i0_2 connectionHandler = coordinator.l;
                    final IBinder binder = resolveResponse.b;
                    if (binder != null) {
                        int stubMarker = com.google.android.gms.common.internal.h_2.a_2.a;
                        // If the binder belongs to this process, queryLocalInterface returns the
                        // h_2 object directly. Otherwise the binder is wrapped in b1_2 under the
                        // same descriptor string.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof com.google.android.gms.common.internal.h_2) {
                            accountAccessor = (com.google.android.gms.common.internal.h_2) localInterface;
                        } else {
                            accountAccessor = new b1_2(binder, "com.google.android.gms.common.internal.IAccountAccessor");
                        }
                    }

                    final Set scopes = coordinator.d;

                    // Both the accessor and coordinator.d must be non-null. The pair is then
                    // stored on the handler in any case, but getRemoteService is called right away
                    // only when connectionHandler.e is set.
                    if (accountAccessor != null && scopes != null) {
                        connectionHandler.c = accountAccessor;
                        connectionHandler.d = scopes;

                        if (connectionHandler.e) {
                            connectionHandler.a.getRemoteService(accountAccessor, scopes);
                        }

                        coordinator.f.disconnect();
                        return;
                    }

                    // A missing binder or missing scopes is reported as a new ConnectionResult(4)
                    // instead.
                    Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                    connectionHandler.b(new ConnectionResult(4));

                    coordinator.f.disconnect();
                    return;
                }

                coordinator.l.b(connectionResult);

                coordinator.f.disconnect();
                return;
            }
            case 2: {
                RetryHelper helper = (RetryHelper)this.target;
                // pendingRetry is cleared before the retry runs, so a retry scheduled from inside
                // run() is not wiped out afterwards.
                helper.pendingRetry = null;
                ((RetryRunnable)this.source).run();
                return;
            }
            case 3: {
                ((JavascriptRunner)this.source).host.webView.evaluateJavascript((String)this.target, null);
                return;
            }
            case 4: {
                ((g_2)this.target).b.onWarmupCompleted((Bundle)this.source);
                return;
            }
            case 5: {
                AdViewBase adView = (AdViewBase)this.source;
                final AdLoadRequest request = (AdLoadRequest)this.target;
                try {
                    // An IllegalStateException from loadAd is reported under "BaseAdView.loadAd"
                    // rather than thrown to the thread running this task.
                    adView.delegate.loadAd(request.request);
                }
                catch (IllegalStateException e) {
                    zzbuh.zza(adView.getContext()).zzh(e, "BaseAdView.loadAd");
                }

                return;
            }
            case 6: {
                final View view = (View)this.source;
                // source supplies the Context for the toast, and target supplies the message text.
                Toast.makeText(view.getContext(), (String)this.target, Toast.LENGTH_LONG).show();
                return;
            }
            case 7: {
                notifyActivity();
                return;
            }
        }

        // Reached for any kind other than 0 through 7.
        final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker)this.target;

        // Under lock l, a set m flag completes n through h with a new ListenableWorker.a_2.b_2.
        // Otherwise n.j is given the PendingResult held in source.
        synchronized (constraintTrackingWorker.l) {
            if (constraintTrackingWorker.m) {
                constraintTrackingWorker.n.h(new ListenableWorker.a_2.b_2());
            }

            else {
                constraintTrackingWorker.n.j((PendingResult)this.source);
            }
        }
    }
}
