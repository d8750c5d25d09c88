package drawable;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import checkbox.IconAnimationCallback;

/** An animated icon with the callbacks of the checkboxes that show it. */
public abstract class AnimatedIconDrawable extends Drawable {
    public final ArrayList<IconAnimationCallback> callbacks = new ArrayList<>();
}
