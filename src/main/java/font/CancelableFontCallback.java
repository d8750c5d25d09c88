/*
 * Guards a holder's pending-font flag against stale results. Each callback keeps the typeface it
 * was created for. When a load succeeds or fails, it clears the pending flag of the holder's
 * target only if the callback has not been cancelled and the target still matches.
 */
package font;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import holder.FontHolder;
import com.google.android.material.resources.TextAppearanceFontCallback;
import widget.FontTarget;

/**
 * Clears the pending state of the holder's target once the font it waits for has loaded or
 * failed, unless this callback was cancelled.
 */
public final class CancelableFontCallback extends TextAppearanceFontCallback {
    public final FontHolder mHolder;
    public final Typeface mFont;
    /**
     * Set by the owner to turn later results into no-ops; nothing here resets it.
     */
    public boolean mCancelled;

    public CancelableFontCallback(
            final @NonNull FontHolder holder,
            final @Nullable Typeface font) {
        mFont = font;
        mHolder = holder;
    }

    @Override
    public final void onFontRetrievalFailed(final int errorCode) {
        if (!mCancelled) {
            // The holder's target is cast to FontTarget, so a target of another type throws
            // ClassCastException.
            FontTarget target = (FontTarget) mHolder.target;
            // A failure delivers no typeface, so the match uses the font given at construction,
            // which may be null.
            if (target.matches(mFont)) {
                target.setPending(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(final @NonNull Typeface typeface, final boolean isSystem) {
        if (!mCancelled) {
            FontTarget target = (FontTarget) mHolder.target;
            // The delivered typeface is matched here, not mFont.
            if (target.matches(typeface)) {
                target.setPending(false);
            }
        }
    }
}
