package app.base;

import com.google.android.gms.tasks.OnSuccessListener;

public final class BytesToStringListener implements OnSuccessListener {
    public final TextCallback callback;

    public BytesToStringListener(TextCallback textCallback) {
        this.callback = textCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Decodes with the platform default charset, which is UTF-8 on Android.
        String str = new String((byte[]) obj);
        this.callback.onText(str);
    }
}
