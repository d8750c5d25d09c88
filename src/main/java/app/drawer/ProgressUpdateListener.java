/*
 * Passes each frame's animated value to the owner's updateProgress, along with the fixed amount.
 */
package app.drawer;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final OverlayHost owner;
    public final float amount;

    public ProgressUpdateListener(OverlayHost owner, float amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Float values, as ofFloat does, or this cast throws.
        float value = (Float) animation.getAnimatedValue();
        owner.updateProgress(value, amount);
    }
}
