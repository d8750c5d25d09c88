/*
 * Ignores value and rescales fraction, so 0 gives 0.4, 0.5 gives 0.7 and 1 gives 1.0.
 */
package app.drawer;

import curve.FractionCurve;
import com.google.android.material.animation.AnimationUtils;

/** Maps the fraction linearly onto the range 0.4 to 1.0. */
public final class EasingInterpolator extends FractionCurve {
    @Override
    public final float evaluate(float fraction, float value) {
        return AnimationUtils.lerp(0.4f, 1.0f, fraction);
    }

    public EasingInterpolator(int kind) {
        super(kind);
    }
}
