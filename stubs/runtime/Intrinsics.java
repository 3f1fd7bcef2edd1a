// Stand-in for the R8-renamed copy of Kotlin's Intrinsics; delegates to kotlin.jvm.internal.Intrinsics.
package runtime;

public final class Intrinsics {
    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
