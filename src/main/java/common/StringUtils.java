package common;

public final class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    // Removes any of the given characters from the end, e.g. ("ok..", ".") gives "ok".
    public static String trimEnd(String s, String chars) {
        int end = s.length();
        while (end > 0 && chars.indexOf(s.charAt(end - 1)) >= 0)
            end--;
        return s.substring(0, end);
    }
}
