package checkbox;

/** Follows a checkbox icon's animation. */
public abstract class IconAnimationCallback {
    /**
     * This is null until assigned; nothing in this class sets it.
     */
    public TintedCheckBox checkBox;
}
