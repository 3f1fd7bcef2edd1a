/*
 * Callback that receives one value of type T.
 */
package app.util;

public interface ObjectCallback<T> {
	void accept2(T object);
}
