package text;

import kotlin.text.StringsKt;

/** Kotlin's string helpers, under the names the profile listeners call. */
public final class StringsHelper {
    private StringsHelper() {
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
