/*
 * Adapts ResourcesCompat's font callback to a TextAppearanceFontCallback for one TextAppearance.
 * On either outcome it marks the appearance's font as resolved before notifying. Later
 * createTypeface calls therefore return the stored typeface without loading again.
 */
package font;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class StyledFontCallback extends ResourcesCompat.FontCallback {
    public final TextAppearanceFontCallback mCallback;
    public final TextAppearance mAppearance;

    public StyledFontCallback(
            final @NonNull TextAppearance appearance, final @NonNull TextAppearanceFontCallback callback) {
        mAppearance = appearance;
        mCallback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(final int reason) {
        // The typeface field is left untouched, so the resolved value is whatever fallback was set
        // before loading.
        mAppearance.fontResolved = true;
        mCallback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(@NonNull final Typeface typeface) {
        // The raw font is restyled with the appearance's textStyle, for example BOLD. The restyled
        // typeface is stored and forwarded with isSystem false.
        int style = mAppearance.textStyle;
        mAppearance.typeface = Typeface.create(typeface, style);
        mAppearance.fontResolved = true;
        mCallback.onFontRetrieved(mAppearance.typeface, /* isSystemTypeface */ false);
    }
}
