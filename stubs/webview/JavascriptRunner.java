// Stand-in for Google Mobile Ads' ad web view wrapper: the host holding the WebView scripts run in.
package webview;

import android.webkit.WebView;

public final class JavascriptRunner {
    public final Host host;

    public JavascriptRunner(WebView webView) {
        this.host = new Host(webView);
    }

    public static final class Host {
        public final WebView webView;

        Host(WebView webView) {
            this.webView = webView;
        }
    }
}
