package androidx.activity;

/**
 * Stand-in for a shrunk string-building helper: appends a number and a string to a builder and
 * returns the text.
 */
public final class h_2 {
    public static String d(StringBuilder builder, int value, String text) {
        return builder.append(value).append(text).toString();
    }

    public static String e(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder f(String text) {
        return new StringBuilder(text);
    }
}
