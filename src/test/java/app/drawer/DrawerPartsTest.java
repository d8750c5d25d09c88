/*
 * Robolectric tests for drawer helpers: DrawerAnimationListener built from a drawer and from a
 * tracker, NavigationSavedState's parcel round trip, the listeners that push layout and progress
 * into an OverlayItemView, and EasingInterpolator. Each test builds its collaborators by hand,
 * using anonymous subclasses that record what they receive. It then calls the callback directly
 * rather than running an animation.
 */
package app.drawer;

import static org.junit.Assert.*;

import android.animation.*;
import android.content.Context;
import android.graphics.Rect;
import android.os.*;
import android.view.*;
import androidx.customview.view.AbsSavedState;
import androidx.drawerlayout.widget.DrawerLayout;
import animation.AnimatorTracker;
import com.google.android.material.navigation.NavigationView;
import java.util.*;
import item.OverlayItemView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import overlay.OverlayDrawable;

@RunWith(RobolectricTestRunner.class)
public class DrawerPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void closesDrawerAtOnce() throws Exception {
        // Material views need a MaterialComponents theme on their context when they are created.
        context.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        var drawer = new DrawerLayout(context);
        var nav = new NavigationView(context);
        drawer.addView(nav, new DrawerLayout.LayoutParams(200, -1, Gravity.START));
        // An exact 400 by 400 measure and layout gives the drawer real bounds, so the
        // 200-pixel-wide drawer can be opened without animation.
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        drawer.measure(spec, spec);
        drawer.layout(0, 0, 400, 400);
        drawer.openDrawer(nav, false);
        // The scrim is set to 0 so that the assertion below shows the listener wrote a new value
        // instead of leaving this one.
        drawer.setScrimColor(0);
        // The animator argument is null, so this listener must close the drawer without touching
        // it; the drawer is expected to end fully hidden.
        new DrawerAnimationListener(drawer, nav, 0).onAnimationEnd(null);
        assertFalse(drawer.isDrawerVisible(nav));
        // No getter exposes the scrim color, so the private field is read by reflection.
        var scrim = DrawerLayout.class.getDeclaredField("mScrimColor");
        scrim.setAccessible(true);
        assertEquals(0x99000000, scrim.getInt(drawer));
    }

    @Test
    public void keepsRunningList() {
        var tracker = new AnimatorTracker() {};
        var animator = ValueAnimator.ofFloat(0f, 1f);
        var running = new HashSet<Animator>(List.of(animator));
        // The listener gets both the tracker, whose runningAnimators list it fills on start, and
        // the set it removes from on end.
        var listener = new DrawerAnimationListener(tracker, running);
        listener.onAnimationStart(animator);
        assertEquals(List.of(animator), tracker.runningAnimators);
        listener.onAnimationEnd(animator);
        // After end the animator is gone from both the tracker's list and the set passed in.
        assertTrue(tracker.runningAnimators.isEmpty() && running.isEmpty());
    }

    @Test
    public void savedStateSurvivesAParcel() {
        var state = new NavigationSavedState(AbsSavedState.EMPTY_STATE);
        state.bundle = new Bundle();
        state.bundle.putString("menu", "open");
        var parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        // Rewinding to 0 makes the read start at the parcelable just written.
        parcel.setDataPosition(0);
        assertEquals("open", ((NavigationSavedState) parcel.readParcelable(null)).bundle.getString("menu"));
    }

    @Test
    public void movesOverlayAndProgress() {
        // Slot 0 takes the overlay bounds, 1 the anchor, 2 the progress value and 3 the second
        // progress argument.
        Object[] seen = new Object[4];
        var item = new OverlayItemView() {
            public void updateProgress(float v, float a) { seen[2] = v; seen[3] = a; }
        };
        item.anchorView = new View(context);
        // The anchor spans 10 to 50 across and 20 to 40 down, so it is 40 wide and 20 tall. The
        // expected Rect(0, 0, 40, 20) is its size without its position.
        item.anchorView.layout(10, 20, 50, 40);
        item.overlay = new OverlayDrawable() {
            public void setBounds(Rect r) { seen[0] = r; }
            public void updateAnchor(View a, ViewGroup p) { seen[1] = a; }
        };
        // All eight coordinates passed are 0, so the bounds can only come from the view's own
        // layout.
        new LayoutBoundsListener(0, item).onLayoutChange(item.anchorView, 0, 0, 0, 0, 0, 0, 0, 0);
        var animator = ValueAnimator.ofFloat(0f, 1f);
        // At fraction 0.5 the default accelerate-decelerate curve also gives 0.5, so the expected
        // 0.5 holds whether the listener reads the fraction or the value.
        animator.setCurrentFraction(0.5f);
        new ProgressUpdateListener(item, 3f).onAnimationUpdate(animator);
        assertArrayEquals(new Object[] {new Rect(0, 0, 40, 20), item.anchorView, 0.5f, 3f}, seen);
    }

    @Test
    public void easing() {
        var easing = new EasingInterpolator(2);
        // The expected results rise 0.3 for each half step, from 0.4 at the start to 1 at the end,
        // with a tolerance of 1e-6.
        assertArrayEquals(new float[] {0.4f, 0.7f, 1f},
                new float[] {easing.evaluate(0f, 9f), easing.evaluate(0.5f, 9f), easing.evaluate(1f, 9f)}, 1e-6f);
    }
}
