package app.loading;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.*;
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
    private final List<Object> calls = new ArrayList<>();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void kinds1To4() {
        ViewOffsetAnimator offset = new ViewOffsetAnimator() {
            public void applyOffset(float value) { calls.add(value); }
        };
        offset.view = view;
        view.setTranslationY(12f);
        new AnimatorCallback(1, offset).onAnimationEnd(animator);
        assertEquals(0f, view.getTranslationY(), 0f);
        var forward = new AnimatorCallback(new AnimationListener() {
            public void onStart() { calls.add("start"); }
            public void onEnd() { calls.add("end"); }
            public void onCancel() { calls.add("cancel"); }
        }, view);
        forward.onAnimationStart(animator);
        forward.onAnimationCancel(animator);
        forward.onAnimationEnd(animator);
        var finish = new AnimatorCallback(4, (TransitionController) () -> calls.add("finish"));
        animator.addListener(finish);
        finish.onAnimationEnd(animator);
        assertEquals(List.of(0f, "start", "cancel", "end", "finish"), calls);
        assertNull(animator.getListeners());
    }

    @Test
    public void kind5TintsIcon() {
        AnimatedIconDrawable icon = new AnimatedIconDrawable() {
            public void draw(Canvas canvas) {}
            public void setAlpha(int alpha) {}
            public void setColorFilter(ColorFilter filter) {}
            public int getOpacity() { return 0; }
            public void setTintList(ColorStateList tint) { calls.add(tint); }
        };
        TintedCheckBox box = new TintedCheckBox() {};
        box.iconTintList = new ColorStateList(new int[][] {{android.R.attr.state_checked}, {}}, new int[] {Color.RED, 0});
        box.iconState = new int[] {android.R.attr.state_checked};
        IconAnimationCallback callback = new IconAnimationCallback() {};
        callback.checkBox = box;
        icon.callbacks.add(callback);
        var tint = new AnimatorCallback(5, icon);
        tint.onAnimationStart(animator);
        tint.onAnimationEnd(animator);
        assertEquals(Color.RED, ((ColorStateList) calls.get(0)).getDefaultColor());
        assertSame(box.iconTintList, calls.get(1));
    }

    @Test
    public void dropdownTogglesAndFadesIn() {
        DropdownIconDelegate dropdown = new DropdownIconDelegate() {
            public void togglePopup() { calls.add("toggle " + popupDirty); }
            public void updateIcon() { calls.add("icon"); }
        };
        dropdown.fadeInAnimator = animator;
        var touch = new ReaderTouchListener(1, dropdown);
        var up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        assertFalse(touch.onTouch(view, up));
        assertFalse(touch.onTouch(view, up));
        new AnimatorCallback(7, dropdown).onAnimationEnd(animator);
        assertEquals(List.of("toggle false", "toggle true", "icon"), calls);
        assertTrue(dropdown.popupDirty && animator.isStarted());
    }
}
