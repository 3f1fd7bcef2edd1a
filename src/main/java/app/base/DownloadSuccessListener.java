/*
 * Success listener whose action depends on kind. With 0, the result is cast to a byte array and
 * passed to target as an ObjectCallback. With any other value, the result is cast to an Intent and
 * started from target as an Activity with request code 10000. A target that does not match kind
 * fails with ClassCastException.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

import app.util.ObjectCallback;

public final class DownloadSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Object target;

    public DownloadSuccessListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                byte[] bArr = (byte[]) obj;
                ((ObjectCallback) target).accept2(bArr);
                return;
            default:
                Intent intent = (Intent) obj;
                ((Activity) target).startActivityForResult(intent, 10000);
                return;
        }
    }
}
