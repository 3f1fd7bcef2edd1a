// Stand-in for Google Mobile Ads' signal registry: turns a signal map into JSON.
package x3;

import java.util.Map;

import org.json.JSONObject;

public final class SignalRegistry {
    public static final SignalRegistry instance = new SignalRegistry();

    public final Converter converter = new Converter();

    public static final class Converter {
        public JSONObject toJson(Object signals) {
            return signals instanceof Map ? new JSONObject((Map) signals) : new JSONObject();
        }
    }
}
