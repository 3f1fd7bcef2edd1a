package common;

public final class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // Also true for whitespace only, such as "  ".
        return s == null || s.trim().length() == 0;
    }

    // Removes any of the given characters from the end, e.g. ("ok..", ".") gives "ok".
    public static String trimEnd(String s, String chars) {
        int end = s.length();
        // Example: ("...", ".") gives "". A null s throws NullPointerException.
        while (end > 0 && chars.indexOf(s.charAt(end - 1)) >= 0)
            end--;
        return s.substring(0, end);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    // "<", ">", "&" and quotes as HTML entities, for text shown through Html.fromHtml.
    public static String escapeHtml(String s) {
        return android.text.TextUtils.htmlEncode(s);
    }

    // Throws when the built text is missing.
    public static void verify(String s) {
        if (s == null)
            throw new NullPointerException();
    }

    public static void validate(String s) {
        verify(s);
    }
}
