package b4;

/**
 * Stand-in for a shrunk text helper: true for a null or empty string.
 */
public final class o_2 {
    public static boolean a(String s) {
        return s == null || s.isEmpty();
    }
}
