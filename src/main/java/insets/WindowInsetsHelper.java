/*
 * Static wrappers around platform window-inset and system bar calls, so each call sits in one
 * place.
 */
package insets;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
    public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static WindowInsetsAnimation createAnimation(int i, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(i, interpolator, durationMillis);
    }

    public static void doNothing() {
    }

    public static void setInsets(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // setSystemBarsAppearance changes only the bits in the mask; value and mask 8 set the
        // light status bar flag, giving dark status bar icons.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void setDarkStatusBars(WindowInsetsController windowInsetsController) {
        // Value 0 with mask 8 clears only the light status bar flag and leaves other appearance
        // bits as they are.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // Same pattern with flag 16, which sets light navigation bars.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }
}
