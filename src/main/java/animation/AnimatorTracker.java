package animation;

import android.animation.Animator;

import java.util.ArrayList;

/** Keeps the animators that are running. */
public abstract class AnimatorTracker {
    /**
     * A plain ArrayList with no locking, so read and change it from one thread only.
     */
    public final ArrayList<Animator> runningAnimators = new ArrayList<>();
}
