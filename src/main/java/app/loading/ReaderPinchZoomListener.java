/*
 * Zooms the reader's page image with a pinch gesture. At gesture start it captures the image's
 * intrinsic size into two shared integer holders, but only while the width holder is still zero.
 * On each scale step it multiplies the activity's zoom by the detector's factor, clamps it, and
 * resizes the image's layout to intrinsic size times zoom. Resizing is skipped while either
 * captured size is not positive, and any step throws if the activity's binding was never set.
 */
package app.loading;

import android.graphics.drawable.Drawable;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.mdarasa.publisher.content.ReaderActivity;

import databinding.ActivityReaderBinding;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderPinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ReaderActivity activity;
    public final IntRef heightRef;
    public final IntRef widthRef;

    public ReaderPinchZoomListener(ReaderActivity readerActivity, IntRef widthRef, IntRef heightRef) {
        this.activity = readerActivity;
        this.widthRef = widthRef;
        this.heightRef = heightRef;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        ReaderActivity readerActivity = this.activity;
        // The zoom is cumulative across steps; for example a current zoom of 1.0 and a factor of
        // 1.2 gives 1.2.
        float scale = readerActivity.zoomScale * scaleGestureDetector.getScaleFactor();
        readerActivity.zoomScale = scale;
        float limit = 0.5f;
        // Keep the zoom between 0.5 and 5.
        if (!(scale < 0.5f)) {
            limit = 5.0f;
            if (scale > 5.0f) {
                scale = limit;
            }
        } else {
            scale = limit;
        }
        // Overwrites the unclamped value stored just above, so the activity only keeps the clamped
        // zoom once this step ends.
        this.activity.zoomScale = scale;
        // A drawable without an intrinsic size reports -1, so such an image, or one never
        // captured, is not resized.
        if (this.widthRef.element > 0 && this.heightRef.element > 0) {
            ActivityReaderBinding binding = this.activity.binding;
            if (binding != null) {
                ViewGroup.LayoutParams layoutParams = binding.pageImage.getLayoutParams();
                IntRef width = this.widthRef;
                // For example an 800 by 1200 image at zoom 1.5 becomes 1200 by 1800; fractions are
                // truncated by the int cast.
                layoutParams.width = (int) (((float) width.element) * this.activity.zoomScale);
                ActivityReaderBinding binding2 = this.activity.binding;
                if (binding2 != null) {
                    ViewGroup.LayoutParams layoutParams2 = binding2.pageImage.getLayoutParams();
                    IntRef height = this.heightRef;
                    layoutParams2.height = (int) (((float) height.element) * this.activity.zoomScale);
                    ActivityReaderBinding binding3 = this.activity.binding;
                    if (binding3 != null) {
                        // Changing layout params alone does not redraw the view; the layout
                        // request makes the new size take effect.
                        binding3.pageImage.requestLayout();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        ActivityReaderBinding binding = this.activity.binding;
        if (binding != null) {
            Drawable drawable = binding.pageImage.getDrawable();
            // Captures size only once, so later gestures reuse the first captured size while the
            // width holder stays nonzero.
            if (drawable != null && this.widthRef.element == 0) {
                this.widthRef.element = drawable.getIntrinsicWidth();
                this.heightRef.element = drawable.getIntrinsicHeight();
            }
            // Returning true lets the detector go on and deliver scale steps for this gesture.
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
