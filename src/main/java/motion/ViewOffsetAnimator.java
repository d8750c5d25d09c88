package motion;

import android.view.View;

/** Moves a view by an offset while it animates. */
public abstract class ViewOffsetAnimator {
    /**
     * This is null until assigned; applyOffset gets only the offset and takes the view from here.
     */
    public View view;

    public abstract void applyOffset(float offset);
}
