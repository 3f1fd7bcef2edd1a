// Stand-in for Kotlin's StringsKt.contains as called from Java.
package text;

public final class StringHelpers {
    public static boolean contains(String text, String other) {
        return text.contains(other);
    }
}
