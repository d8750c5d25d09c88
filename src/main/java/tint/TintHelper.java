package tint;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

/** Tints drawables through DrawableCompat. */
public final class TintHelper {
    private TintHelper() {
    }

    public static void setTint(@NonNull Drawable drawable, @ColorInt int color) {
        DrawableCompat.setTint(drawable, color);
    }

    public static void setTintList(@NonNull Drawable drawable, @Nullable ColorStateList tint) {
        DrawableCompat.setTintList(drawable, tint);
    }
}
