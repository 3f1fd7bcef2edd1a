// Stand-in for a Google Mobile Ads signal response to cache.
package h4;

import org.json.JSONObject;

public final class CachedResponse {
    public final JSONObject params;
    public final Object signals;
    public final String rawResponse;

    public CachedResponse(JSONObject params, Object signals, String rawResponse) {
        this.params = params;
        this.signals = signals;
        this.rawResponse = rawResponse;
    }
}
