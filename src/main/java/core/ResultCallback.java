package core;

/**
 * Hears that something finished, with its result (null when there is none).
 */
public interface ResultCallback {
    void onResult(Object value);
}
