// Stand-in for androidx.browser's ICustomTabsCallback.Stub wrapper (obfuscated name g_2): relays the
// browser's calls to the app's callback b on the handler.
package n;

import android.os.Bundle;
import android.os.Handler;

import androidx.browser.customtabs.CustomTabsCallback;

public final class g_2 {
    public final Handler a;
    public final CustomTabsCallback b;

    public g_2(Handler handler, CustomTabsCallback callback) {
        this.a = handler;
        this.b = callback;
    }

    public void onNavigationEvent(int navigationEvent, Bundle extras) {
        a.post(new c_2(navigationEvent, extras, this));
    }

    public void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
        a.post(new f(this, left, top, right, bottom, state, extras));
    }
}
