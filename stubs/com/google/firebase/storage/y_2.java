package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Firebase Storage upload task (shrunk name): j(2) queues it, n() stores the
 * bytes, and b.a(activity, executor, listener) adds a success listener, called on the main looper
 * (at once if the upload is already done).
 */
public final class y_2 {
    public final i_2 reference;
    public final byte[] data;
    public final Listeners b = new Listeners();
    private boolean queued;

    public y_2(i_2 reference, byte[] data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean j(int state) {
        if (queued) {
            return false;
        }
        queued = true;
        return true;
    }

    public void n() {
        synchronized (reference.storage.files) {
            reference.storage.files.put(reference.path, data.clone());
        }
        b.complete(this);
    }

    public static final class Listeners {
        private final List<OnSuccessListener> listeners = new ArrayList<>();
        private Object result;

        /**
         * Activity and executor are ignored; Firebase Storage calls the listener on the executor
         * when one is given.
         */
        public synchronized void a(Activity activity, Executor executor, OnSuccessListener listener) {
            listeners.add(listener);
            if (result != null) {
                post(listener, result);
            }
        }

        synchronized void complete(Object done) {
            result = done;
            for (OnSuccessListener listener : listeners) {
                post(listener, done);
            }
        }

        private static void post(final OnSuccessListener listener, final Object done) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(done));
        }
    }
}
