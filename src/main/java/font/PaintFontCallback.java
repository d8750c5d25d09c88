package font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import util.CloseHelper;

public final class PaintFontCallback extends CloseHelper {
    public final TextAppearance mAppearance;
    public final Context mContext;
    public final TextPaint mPaint;
    public final CloseHelper mCallback;

    public PaintFontCallback(
            final @NonNull TextAppearance appearance,
            final @NonNull Context context,
            final @NonNull TextPaint paint,
            final @NonNull CloseHelper callback) {
        mAppearance = appearance;
        mContext = context;
        mPaint = paint;
        mCallback = callback;
    }

    @Override
    public final void onError(final int errorCode) {
        // Errors are forwarded without touching the paint.
        mCallback.onError(errorCode);
    }

    @Override
    public final void onFontReady(final @NonNull Typeface typeface, final boolean isSystem) {
        // The paint is updated before forwarding, so the outer callback sees a paint that already
        // carries the new typeface, size and letter spacing.
        mAppearance.applyTypefaceToPaint(
                mContext, mPaint, typeface);
        mCallback.onFontReady(typeface, isSystem);
    }
}
