package drawable;

import android.graphics.drawable.AnimationDrawable;

import java.util.ArrayList;

import checkbox.IconAnimationCallback;

/** An animated icon with the callbacks of the checkboxes that show it. */
public abstract class AnimatedIconDrawable extends AnimationDrawable {
    /**
     * A plain ArrayList with no locking; nothing here keeps out duplicates.
     */
    public final ArrayList<IconAnimationCallback> callbacks = new ArrayList<>();
}
