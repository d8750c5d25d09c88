package transition;

/** A running transition that can be finished. */
public interface TransitionController {
    /**
     * Called by a kind 4 AnimatorCallback when its animator ends.
     */
    void finish();
}
