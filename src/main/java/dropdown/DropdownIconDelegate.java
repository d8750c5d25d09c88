package dropdown;

import android.animation.Animator;

/** Drives a dropdown's popup and its end icon. */
public abstract class DropdownIconDelegate {
    /**
     * All three fields start at 0, false and null; nothing in this class sets them.
     */
    public long lastPopupTime;
    public boolean popupDirty;
    public Animator fadeInAnimator;

    public abstract void togglePopup();

    public abstract void updateIcon();
}
