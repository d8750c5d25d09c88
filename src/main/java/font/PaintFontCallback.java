/*
 * Wraps another TextAppearanceFontCallback. A loaded typeface is first written into a TextPaint
 * through TextAppearance.applyTypefaceToPaint, which sets the typeface, faked bold or italic, text
 * size and letter spacing; the typeface is then passed on. Failures are forwarded unchanged.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {
    public final TextAppearance mAppearance;
    public final Context mContext;
    public final TextPaint mPaint;
    public final TextAppearanceFontCallback mCallback;

    public PaintFontCallback(
            final @NonNull TextAppearance appearance,
            final @NonNull Context context,
            final @NonNull TextPaint paint,
            final @NonNull TextAppearanceFontCallback callback) {
        mAppearance = appearance;
        mContext = context;
        mPaint = paint;
        mCallback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(final int errorCode) {
        // Nothing is applied to the paint on failure, so it keeps whatever typeface it already
        // had.
        mCallback.onFontRetrievalFailed(errorCode);
    }

    @Override
    public final void onFontRetrieved(final @NonNull Typeface typeface, final boolean isSystem) {
        // Because the paint is updated before forwarding, the wrapped callback is notified only
        // after the paint holds the new typeface.
        mAppearance.applyTypefaceToPaint(
                mContext, mPaint, typeface);
        mCallback.onFontRetrieved(typeface, isSystem);
    }
}
