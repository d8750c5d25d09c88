package font;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import res.FontLoadCallback;
import util.CloseHelper;

public final class StyledFontCallback extends FontLoadCallback {
    public final CloseHelper mCallback;
    public final TextAppearance mAppearance;

    public StyledFontCallback(
            final @NonNull TextAppearance appearance, final @NonNull CloseHelper callback) {
        mAppearance = appearance;
        mCallback = callback;
    }

    @Override
    public final void onFailed(final int reason) {
        // Marked resolved even on failure, so later fetches report the current typeface instead of
        // loading again.
        mAppearance.fontResolved = true;
        mCallback.onError(reason);
    }

    @Override
    public final void onFontRetrieved(@NonNull final Typeface typeface) {
        int style = mAppearance.textStyle;
        // The appearance's text style is applied to the loaded family, and the callback receives
        // that styled typeface.
        mAppearance.typeface = Typeface.create(typeface, style);
        mAppearance.fontResolved = true;
        mCallback.onFontReady(mAppearance.typeface, /* isSystemTypeface */ false);
    }
}
