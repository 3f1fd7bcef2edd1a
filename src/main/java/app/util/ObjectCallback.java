package app.util;

/**
 * Callback that receives one object.
 */
public interface ObjectCallback {
	void accept(Object object);
}
