package checks;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's check for a lateinit property read before it was set. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
