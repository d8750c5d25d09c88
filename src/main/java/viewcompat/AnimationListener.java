package viewcompat;

/** Told when a view animation starts, ends or is cancelled. */
public interface AnimationListener {
    /**
     * AnimatorCallback forwards its animator's start, cancel and end to these.
     */
    void onStart();

    void onEnd();

    void onCancel();
}
