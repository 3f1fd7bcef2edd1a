package androidx.activity.result;

/**
 * The wire codes of the online message types (1 Undefined .. 19 Complaint):
 * codeOf gives a type's one-character wire code, typeOf reads it back (0 for a character that is no
 * type's code). Both ends of a game use this same table. concat is a three-part StringBuilder.
 */
public final class MessageCodes {
    public static char codeOf(int type) {
        // Type 1 gives 'A' and 19 gives 'S'; any other type gives a character that typeOf reads as
        // 0.
        return (char) ('A' + type - 1);
    }

    public static int typeOf(char code) {
        // This is the inverse of codeOf, so 'C' gives 3.
        return code >= 'A' && code <= 'S' ? code - 'A' + 1 : 0;
    }

    public static StringBuilder concat(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
