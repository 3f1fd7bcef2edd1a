package results;

/** Stand-in for a library result holder: only its listener. */
public final class ResultHolder {
    public interface Listener {
        void onResult(Object data);
    }
}
