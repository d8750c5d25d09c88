package app.drawer;

import android.view.View;

import overlay.OverlayDrawable;

/** A view owner that draws an overlay over its anchor view and follows a progress value. */
public abstract class OverlayHost {
    /**
     * Both fields are null until assigned; nothing in this class sets them.
     */
    public View anchorView;
    public OverlayDrawable overlay;

    public abstract void updateProgress(float value, float amount);
}
