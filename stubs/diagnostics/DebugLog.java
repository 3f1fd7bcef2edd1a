package diagnostics;

/** Stand-in for the library's throwing helper: raises an IllegalStateException with the message. */
public final class DebugLog {
    public static void raise(Object tag, String message) {
        throw new IllegalStateException(message);
    }
}
