package androidx.activity.result;

/**
 * The shrunk helpers of the online message-type enum (1 Undefined .. 19 Complaint):
 * d gives a type's one-character wire code, a reads it back (0 for a character that is no
 * type's code). Both ends of a game use this same table. f is a three-part StringBuilder.
 */
public final class c_2 {
    public static char d(int type) {
        return (char) ('A' + type - 1);
    }

    public static int a(char code) {
        return code >= 'A' && code <= 'S' ? code - 'A' + 1 : 0;
    }

    public static StringBuilder f(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
