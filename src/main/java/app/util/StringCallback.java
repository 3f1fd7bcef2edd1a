/*
 * Callback receiving a single string.
 */
package app.util;

public interface StringCallback {
	void accept(String object);
}
