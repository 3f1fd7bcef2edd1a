package dbvalidation;

/**
 * Stand-in for the Firebase path validation (h8.m_2): a path may not hold '.', '#', '$', '['
 * or ']'.
 */
public final class WriteValidator {
    public static void validateRootPath(String path) {
        for (char c : ".#$[]".toCharArray()) {
            if (path.indexOf(c) >= 0) {
                throw new IllegalArgumentException("Invalid Firebase Database path: " + path);
            }
        }
    }
}
