package res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.TypefaceCompat;

/** Loads font resources through ResourcesCompat. */
public final class FontResources {
    private FontResources() {
    }

    /**
     * With isCachedOnly, the font already in the cache or null; with a callback, loads the font and
     * reports it to the callback on the main thread (returning null); else loads it at once.
     * The value and isRequestFromLayoutInflator are not used.
     */
    @Nullable
    public static Typeface loadFont(@NonNull Context context, @FontRes int id, @NonNull TypedValue value,
            int style, @Nullable ResourcesCompat.FontCallback callback, boolean isRequestFromLayoutInflator,
            boolean isCachedOnly) throws Resources.NotFoundException {
        // style is used only for this cache lookup. The cache path never loads, so a font not yet
        // cached gives null.
        if (isCachedOnly) {
            return TypefaceCompat.findFromCache(context.getResources(), id, style);
        }
        if (callback == null) {
            // This loads on the calling thread and blocks until the font is ready.
            return ResourcesCompat.getFont(context, id);
        }
        // With a null handler the result comes on the main thread; the typeface arrives only
        // through the callback.
        ResourcesCompat.getFont(context, id, callback, null);
        return null;
    }
}
