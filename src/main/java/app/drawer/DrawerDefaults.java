package app.drawer;

import android.graphics.Color;

public abstract class DrawerDefaults {
    /** Alpha of the default drawer scrim color. */
    public static final int scrimAlpha = Color.alpha(0x99000000);
}
