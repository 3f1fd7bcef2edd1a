/*
 * Success listener that turns the received byte array into a String using the platform default
 * charset and hands it to the stored StringCallback.
 */
package app.base;

import com.google.android.gms.tasks.OnSuccessListener;

import app.util.StringCallback;

public final class BytesToStringListener implements OnSuccessListener {
    public final StringCallback callback;

    public BytesToStringListener(StringCallback textCallback) {
        this.callback = textCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = new String((byte[]) obj);
        this.callback.accept(str);
    }
}
