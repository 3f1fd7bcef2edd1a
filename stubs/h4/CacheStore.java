// Stand-in for Google Mobile Ads' disk cache store: a SharedPreferences file and its editor.
package h4;

import android.content.Context;
import android.content.SharedPreferences;

public final class CacheStore {
    public final Object lock = new Object();
    public final Context context;
    public SharedPreferences.Editor editor;

    public CacheStore(Context context) {
        this.context = context;
    }

    public void ensureLoaded() {
        synchronized (lock) {
            if (editor == null) {
                editor = context.getSharedPreferences("admob_disk_cache", Context.MODE_PRIVATE).edit();
            }
        }
    }
}
