package app.util;

/**
 * Receives one value.
 */
public interface ValueCallback {
	void onValue(Object value);
}
