// Stand-in for androidx.browser's CustomTabsCallback: the callbacks a custom tab reports to; each does nothing unless overridden.
package androidx.browser.customtabs;

import android.os.Bundle;

public class CustomTabsCallback {
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }

    public void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
    }

    public void onWarmupCompleted(Bundle extras) {
    }
}
