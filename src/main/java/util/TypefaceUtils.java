package util;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Typeface helpers for text appearances, as Material's TypefaceUtils does them. */
public final class TypefaceUtils {
    private TypefaceUtils() {
    }

    /** A copy of the typeface with the configuration's font weight adjustment (API 31+), else null. */
    @Nullable
    public static Typeface adjustTypefaceWeight(
            @NonNull Configuration configuration, @NonNull Typeface typeface) {
        // Null when there is no adjustment, so callers keep the typeface they already have.
        if (Build.VERSION.SDK_INT >= 31
                && configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                && configuration.fontWeightAdjustment != 0) {
            // Clamped to the 1 to 1000 weight range. For example, weight 700 plus an adjustment of
            // 400 gives 1000.
            int weight = Math.min(Math.max(typeface.getWeight() + configuration.fontWeightAdjustment, 1), 1000);
            return Typeface.create(typeface, weight, typeface.isItalic());
        }
        return null;
    }
}
