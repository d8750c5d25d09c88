/*
 * Calls each static helper of WindowInsetsHelper and OutlineHelper once against Robolectric's
 * platform classes and checks one visible result of each: bounds, animation duration, builder
 * insets, system bar appearance flags and a non-empty outline.
 */
package insets;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.*;
import android.view.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class InsetsHelpersTest {
    @Test
    public void reachPlatformCalls() {
        var insets = Insets.of(1, 2, 3, 4);
        assertEquals(insets, WindowInsetsHelper.createBounds(Insets.NONE, insets).getUpperBound());
        assertEquals(250, WindowInsetsHelper.createAnimation(8, null, 250).getDurationMillis());
        var builder = new WindowInsets.Builder();
        WindowInsetsHelper.setInsets(builder, WindowInsets.Type.statusBars(), insets);
        assertEquals(insets, builder.build().getInsets(WindowInsets.Type.statusBars()));
        var bars = Robolectric.setupActivity(Activity.class).getWindow().getInsetsController();
        WindowInsetsHelper.setLightStatusBars(bars);
        WindowInsetsHelper.setLightNavigationBars(bars);
        // 24 is APPEARANCE_LIGHT_STATUS_BARS (8) plus APPEARANCE_LIGHT_NAVIGATION_BARS (16); after
        // the dark call only 16 remains, so it clears the status bar flag alone.
        assertEquals(24, bars.getSystemBarsAppearance());
        WindowInsetsHelper.setDarkStatusBars(bars);
        assertEquals(16, bars.getSystemBarsAppearance());
        var outline = new Outline();
        var path = new Path();
        path.addRect(0, 0, 10, 10, Path.Direction.CW);
        OutlineHelper.setOutlinePath(outline, path);
        assertFalse(outline.isEmpty());
    }
}
