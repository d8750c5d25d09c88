package jvm;

/**
 * The null checks that the listeners call by their short names; each hands on to Kotlin's own.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    /** Throws when a platform call returned null where a value was expected. */
    public static void d(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws when a non-null parameter is null. */
    public static void e(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws for a lateinit property read before it was set. */
    public static void h(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
