package checkbox;

import android.content.res.ColorStateList;

/** A checkbox whose icon is tinted for its state. */
public abstract class TintedCheckBox {
    public ColorStateList iconTintList;
    /**
     * Both fields start null; nothing in this class assigns them.
     */
    public int[] iconState;
}
