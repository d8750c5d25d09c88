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
        Insets lower = Insets.of(1, 2, 3, 4);
        Insets upper = Insets.of(5, 6, 7, 8);
        assertEquals(upper, WindowInsetsHelper.createBounds(lower, upper).getUpperBound());
        assertEquals(250, WindowInsetsHelper.createAnimation(8, null, 250).getDurationMillis());
        WindowInsets.Builder builder = new WindowInsets.Builder();
        WindowInsetsHelper.setInsets(builder, WindowInsets.Type.statusBars(), lower);
        assertEquals(lower, builder.build().getInsets(WindowInsets.Type.statusBars()));
        WindowInsetsController bars = Robolectric.setupActivity(Activity.class).getWindow().getInsetsController();
        WindowInsetsHelper.setLightStatusBars(bars);
        WindowInsetsHelper.setLightNavigationBars(bars);
        assertEquals(24, bars.getSystemBarsAppearance());
        WindowInsetsHelper.setDarkStatusBars(bars);
        assertEquals(16, bars.getSystemBarsAppearance());
        Outline outline = new Outline();
        Path path = new Path();
        path.addRect(0, 0, 10, 10, Path.Direction.CW);
        OutlineHelper.setOutlinePath(outline, path);
        assertFalse(outline.isEmpty());
    }
}
