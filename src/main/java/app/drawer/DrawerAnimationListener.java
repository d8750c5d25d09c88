/*
 * Shares one animator listener among three jobs picked by kind, each giving target and view a
 * different meaning. Kind 0 snaps a drawer closed when its animation ends and restores the default
 * scrim. Kind 1 forces an animation handle to its final fraction and restores the view's saved
 * state. Kind 2 records an animator in a tracker while it runs, then clears it from the tracker
 * and a set when it ends.
 */
package app.drawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import animation.AnimatorTracker;
import java.util.Set;
import views.AnimationHandle;
import views.ViewState;

public final class DrawerAnimationListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object view;

    /**
     * Used for kinds 0 and 1; target must match the cast that kind uses, or onAnimationEnd throws
     * ClassCastException.
     */
    public DrawerAnimationListener(Object target, View view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                DrawerLayout drawer = (DrawerLayout) this.target;
                // Closing with animate false shuts the drawer at once, and the scrim is then set
                // back to 0x99000000.
                drawer.closeDrawer((NavigationView) this.view, false);
                drawer.setScrimColor(0x99000000);
                return;
            case 1:
                AnimationHandle handle = (AnimationHandle) this.target;
                handle.controller.setFraction(1.0f);
                ViewState.restore((View) this.view);
                return;
            default:
                // Any kind other than 0 or 1 ends up here; removing from the tracker undoes the
                // add made in onAnimationStart.
                Set<?> running = (Set<?>) this.target;
                running.remove(animation);
                AnimatorTracker tracker = (AnimatorTracker) this.view;
                tracker.runningAnimators.remove(animation);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 0:
                super.onAnimationStart(animation);
                return;
            case 1:
                super.onAnimationStart(animation);
                return;
            case 2:
                m_add:
                {
                    AnimatorTracker tracker = (AnimatorTracker) this.view;
                    tracker.runningAnimators.add(animation);
                }
                return;
            default:
                super.onAnimationStart(animation);
        }
    }

    /** Keeps the animator in the tracker's running list while it runs and drops it from the set when it ends. */
    public DrawerAnimationListener(AnimatorTracker tracker, Set<Animator> running) {
        this.kind = 2;
        this.view = tracker;
        this.target = running;
    }
}
