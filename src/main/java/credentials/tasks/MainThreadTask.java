/*
 * Holds only a target object and an integer selector, and each selector runs an unrelated piece of
 * work on that target. The branches report credential errors, run a pending fully-drawn runnable,
 * run a storage task, dispatch frame callbacks, collapse a toolbar's expanded action view, post a
 * sync step, or refresh a carousel's keylines. There is no argument field, so every branch builds
 * any value it needs, such as a fixed error message, itself. The frame-callback branch runs the
 * callbacks that are due, removes nulled entries, and reposts itself while callbacks remain.
 */
package credentials.tasks;

import app.async.callbacks.LoginCallbackAdapter;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.SystemClock;

import androidx.activity.ComponentActivity;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.firebase.storage.StorageTask;

import frames.FrameCallbackAdapter;
import frames.FrameCallbackHost;

import sync.SyncController;
import sync.SyncRunnable;

import androidx.collection.ArrayMap;

import p0.ResultCallback;

import credentials.errors.UnsupportedCredentialError;
import credentials.errors.GenericCredentialError;

import java.util.ArrayList;

// Runs one of several tasks, chosen by switching_field.
public final class MainThreadTask implements Runnable {
    public final Object signal;
    public final int switching_field;

    public MainThreadTask(Object signal, int i) {
        this.switching_field = i;
        this.signal = signal;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                CredentialProviderGetDigitalCredentialController controller = (CredentialProviderGetDigitalCredentialController) this.signal;
                ResultCallback resultCallback = controller.getCallback();

                String str2 = "No provider data returned.";
                GenericCredentialError error = new GenericCredentialError(str2);

                LoginCallbackAdapter loginCallbackAdapter = (LoginCallbackAdapter) resultCallback;
                loginCallbackAdapter.onGoogleLoginFailed(error);
                return;
            case 1:
                ComponentActivity.ReportFullyDrawnExecutorImpl executorImpl = (ComponentActivity.ReportFullyDrawnExecutorImpl) this.signal;
                Runnable runnable = executorImpl.currentRunnable;
                // Runs the pending runnable at most once and then clears it; when none is pending,
                // the task does nothing.
                if (runnable != null) {
                    runnable.run();
                    executorImpl.currentRunnable = null;
                    return;
                }
                return;
            case 2:
                StorageTask storageTask = (StorageTask) this.signal;
                // ensureFinalState sits in finally, so it runs whether run returns or throws; an
                // exception still propagates afterwards.
                try {
                    storageTask.run();
                    return;
                } finally {
                    storageTask.ensureFinalState();
                }
            case 3:
                // The host is reached through the signal's handle rather than being the signal
                // itself.
                FrameCallbackHost host = ((FrameCallbackHost) this.signal).handle.outer;

                long now = SystemClock.uptimeMillis();
                ArrayList<FrameCallbackHost.Callback> callbacks = host.callbacks;

                // The clock is read twice: now is passed to every doFrame, while uptimeMillis is
                // the cutoff for delays. A delay of 1000 with uptimeMillis 1005 is removed and the
                // callback runs; a delay of 1010, or one equal to 1005, skips it for this pass.
                long uptimeMillis = SystemClock.uptimeMillis();

                int i = 0;
                while (true) {
                    // size is read again on every iteration, so callbacks appended during doFrame
                    // are also visited in the same pass.
                    int size = callbacks.size();
                    if (i >= size) {
                        break;
                    }
                    FrameCallbackHost.Callback callback = callbacks.get(i);
                    // Null entries are skipped here and removed only in the cleanup step below, so
                    // indices stay stable during the loop.
                    if (callback != null) {
                        ArrayMap<FrameCallbackHost.Callback, Long> arrayMap = host.delays;
                        Long l = arrayMap.get(callback);
                        if (l != null) {
                            if (l.longValue() < uptimeMillis) {
                                arrayMap.remove(callback);
                            } else {
                                // still delayed: skip this frame
                                i++;
                                continue;
                            }
                        }
                        callback.doFrame(now);
                    }
                    i++;
                }
                boolean needsCleanup = host.needsCleanup;
                if (needsCleanup) {
                    // Removes nulls from the end backward so that removals don't shift indices
                    // still to be checked. On API 33 and later, once the list is empty, the
                    // duration-scale listener is unregistered and cleared.
                    for (int j = callbacks.size() - 1; j >= 0; j--) {
                        if (callbacks.get(j) == null) {
                            callbacks.remove(j);
                        }
                    }
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        FrameCallbackHost.DurationScaleListener durationScaleListener = host.durationScaleListener;
                        ValueAnimator.unregisterDurationScaleChangeListener(durationScaleListener.listener);
                        durationScaleListener.listener = null;
                    }
                    host.needsCleanup = false;
                }

                // Reposts the frame runnable to the choreographer only while callbacks remain, so
                // dispatch stops once the list is empty.
                if (callbacks.size() > 0) {
                    host.provider.choreographer.postFrameCallback(new FrameCallbackAdapter(host.frameRunnable));
                    return;
                }
                return;
            case 4:
                Toolbar.ExpandedActionViewMenuPresenter expanded = ((Toolbar) this.signal).mExpandedMenuPresenter;
                MenuItemImpl item;
                // Collapses only when an expanded presenter exists and holds a current expanded
                // item; otherwise nothing happens.
                if (expanded == null) {
                    item = null;
                } else {
                    item = expanded.mCurrentExpandedItem;
                }
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
            case 5:
                SyncController syncCtrlr = (SyncController) this.signal;
                // Posts a new SyncRunnable to the controller's dispatcher rather than syncing on
                // this thread.
                syncCtrlr.dispatcher.post(new SyncRunnable(syncCtrlr));
                return;
            case 6:
                LoginCallbackAdapter loginCallbackAdapter2 = (LoginCallbackAdapter) this.signal;

                String str = "this feature requires the minimum API level to be 23";

                UnsupportedCredentialError err = new UnsupportedCredentialError(str);
                loginCallbackAdapter2.onGoogleLoginFailed(err);
                return;

            default:
                ((CarouselLayoutManager) this.signal).refreshKeylineState();
                return;
        }
    }
}
