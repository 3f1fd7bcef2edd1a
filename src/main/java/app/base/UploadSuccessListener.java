/*
 * Success listener that ignores the task result and calls the stored ObjectCallback with null, so
 * callers learn only that the task succeeded.
 */
package app.base;

import com.google.android.gms.tasks.OnSuccessListener;

import app.util.ObjectCallback;

public final class UploadSuccessListener implements OnSuccessListener {
    public final ObjectCallback listener;

    public UploadSuccessListener(ObjectCallback objectCallback) {
        this.listener = objectCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.listener.accept2(null);
    }
}
