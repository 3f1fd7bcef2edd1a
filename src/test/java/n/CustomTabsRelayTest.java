/*
 * Wraps a recording CustomTabsCallback with g_2, runs two objects built around that host directly
 * on the test thread, and expects exactly one navigation call and one layout call. They must
 * arrive in run order with their arguments unchanged.
 */
package n;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

import org.junit.Test;

public class CustomTabsRelayTest {
    @Test
    public void relaysNavigationAndLayoutToTheCallback() {
        StringBuilder calls = new StringBuilder();
        g_2 host = new g_2(null, new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
                calls.append("nav ").append(navigationEvent).append(';');
            }

            @Override
            public void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
                calls.append("layout ").append(left).append(',').append(top).append(',').append(right).append(',')
                        .append(bottom).append(',').append(state).append(';');
            }
        });
        new c_2(3, null, host).run();
        new f(host, 1, 2, 3, 4, 5, null).run();
        assertEquals("nav 3;layout 1,2,3,4,5;", calls.toString());
    }
}
