package util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/** Resource helpers for text appearances, as Material's MaterialResources and TypefaceUtils do them. */
public final class StreamCopier {
    private StreamCopier() {
    }

    /** The colour state list at index, resolved through AppCompat when it is a resource. */
    @Nullable
    public static ColorStateList getColorStateList(
            @NonNull Context context, @NonNull TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /** A copy of the typeface with the configuration's font weight adjustment (API 31+), else null. */
    @Nullable
    public static Typeface adjustTypefaceWeight(
            @NonNull Configuration configuration, @NonNull Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31
                && configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                && configuration.fontWeightAdjustment != 0) {
            int weight = Math.min(Math.max(typeface.getWeight() + configuration.fontWeightAdjustment, 1), 1000);
            return Typeface.create(typeface, weight, typeface.isItalic());
        }
        return null;
    }
}
