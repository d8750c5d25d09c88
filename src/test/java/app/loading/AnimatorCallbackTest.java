/*
 * Tests AnimatorCallback, whose leading number picks what it does with an animator callback,
 * together with its listener-and-view form. It also tests ReaderTouchListener's toggling of a
 * dropdown. Each collaborator is an anonymous subclass that appends to one shared log, and the
 * tests compare the order of that log. One test covers kinds 1 to 4, one covers the icon tint of
 * kind 5, and one covers kind 7.
 */
package app.loading;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.*;
import checkbox.*;
import drawable.AnimatedIconDrawable;
import dropdown.DropdownIconDelegate;
import java.util.*;
import motion.ViewOffsetAnimator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import transition.TransitionController;
import viewcompat.AnimationListener;

@RunWith(RobolectricTestRunner.class)
public class AnimatorCallbackTest {
    /**
     * JUnit builds a new test instance for each method, so each test starts with an empty log and
     * a fresh animator.
     */
    private final List<Object> log = new ArrayList<>();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void kinds1To4() {
        var offset = new ViewOffsetAnimator() {
            public void applyOffset(float o) { log.add(o); }
        };
        offset.view = view;
        // A translation of 12 is set first, so a reading of 0 after kind 1 ends shows the callback
        // reset the view. The same end also logs an offset of 0.
        view.setTranslationY(12f);
        new AnimatorCallback(1, offset).onAnimationEnd(animator);
        assertEquals(0f, view.getTranslationY(), 0f);
        // In this form start, cancel and end are passed to the AnimationListener in the order they
        // arrive.
        var forward = new AnimatorCallback(new AnimationListener() {
            public void onStart() { log.add("start"); }
            public void onEnd() { log.add("end"); }
            public void onCancel() { log.add("cancel"); }
        }, view);
        forward.onAnimationStart(animator);
        forward.onAnimationCancel(animator);
        forward.onAnimationEnd(animator);
        // The cast picks the TransitionController constructor as the lambda's target type.
        var finish = new AnimatorCallback(4, (TransitionController) () -> log.add("finish"));
        animator.addListener(finish);
        finish.onAnimationEnd(animator);
        assertEquals(List.of(0f, "start", "cancel", "end", "finish"), log);
        // getListeners is null only after its last listener is removed, so the finish callback
        // took itself off the animator when it ended.
        assertNull(animator.getListeners());
    }

    @Test
    public void kind5TintsIcon() {
        var icon = new AnimatedIconDrawable() {
            public void setTintList(ColorStateList t) { log.add(t); }
        };
        var box = new TintedCheckBox() {};
        box.iconState = new int[] {android.R.attr.state_checked};
        // Checked maps to RED and every other state to 0, so this list's default is 0. A first
        // tint whose default is RED therefore shows start used a list made from the checked color,
        // not this list.
        box.iconTintList = new ColorStateList(new int[][] {box.iconState, {}}, new int[] {Color.RED, 0});
        var callback = new IconAnimationCallback() {};
        callback.checkBox = box;
        // The callback links the drawable to the checkbox, which is how kind 5 reaches the box's
        // tint and state.
        icon.callbacks.add(callback);
        var tint = new AnimatorCallback(5, icon);
        tint.onAnimationStart(animator);
        tint.onAnimationEnd(animator);
        assertEquals(Color.RED, ((ColorStateList) log.get(0)).getDefaultColor());
        // On end the icon gets back the box's own list instance.
        assertSame(box.iconTintList, log.get(1));
    }

    @Test
    public void dropdownTogglesAndFadesIn() {
        var dropdown = new DropdownIconDelegate() {
            public void togglePopup() { log.add("toggle " + popupDirty); }
            public void updateIcon() { log.add("icon"); }
        };
        dropdown.fadeInAnimator = animator;
        var touch = new ReaderTouchListener(1, dropdown);
        var up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        // The touch listener returns false, so the up event is not consumed.
        assertFalse(touch.onTouch(view, up));
        // The log reads "toggle false" and then "toggle true", so popupDirty is set after the
        // first toggle and stays set.
        touch.onTouch(view, up);
        // Kind 7 on end refreshes the icon and starts fadeInAnimator, which the final isStarted
        // check confirms.
        new AnimatorCallback(7, dropdown).onAnimationEnd(animator);
        assertEquals(List.of("toggle false", "toggle true", "icon"), log);
        assertTrue(dropdown.popupDirty && animator.isStarted());
    }
}
