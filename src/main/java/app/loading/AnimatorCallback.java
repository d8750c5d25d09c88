/*
 * Dispatches animator start, end and cancel callbacks by an integer kind to one target object,
 * which each kind casts to its own type, so a kind and its target must match or the cast fails.
 * Kind 0 resets a page view after a flip and then runs the page callback, kind 1 returns a view
 * offset to zero, kind 3 forwards to an AnimationListener, kind 4 finishes a transition and
 * detaches, kind 5 recolors an icon drawable from its checkboxes' tint, and kind 7 refreshes a
 * dropdown icon and starts its fade-in. Any event a kind does not handle falls through to the
 * adapter's empty default.
 */
package app.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;


import checkbox.IconAnimationCallback;
import checkbox.TintedCheckBox;


import drawable.AnimatedIconDrawable;

import dropdown.DropdownIconDelegate;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import motion.ViewOffsetAnimator;

import pdf.PdfRendererHelper;

import androidx.core.graphics.drawable.DrawableCompat;

import transition.TransitionController;

import viewcompat.AnimationListener;

// The kind selects which target type this listener drives.
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The view argument is ignored; this form always builds a kind 3 listener around the given
     * AnimationListener.
     */
    public AnimatorCallback(AnimationListener listener, View view) {
        this.kind = 3;
        this.target = listener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 3:
                ((AnimationListener) this.target).onCancel();
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 3:
                ((AnimationListener) target).onStart();
                return;
            case 5:
                AnimatedIconDrawable iconDrawable = (AnimatedIconDrawable) target;
                // Iterates over a copy of the callback list, so changes made to the drawable's own
                // list during the loop do not disturb this pass.
                ArrayList callbacks = new ArrayList(iconDrawable.callbacks);
                int size = callbacks.size();
                for (int index = 0; index < size; index++) {
                    TintedCheckBox checkBox = ((IconAnimationCallback) callbacks.get(index)).checkBox;
                    ColorStateList colorStateList = checkBox.iconTintList;
                    if (colorStateList != null) {
                        // Applies one fixed color for the checkbox's current state, falling back
                        // to the default color; with several callbacks, the last one whose tint
                        // list is non-null decides the color.
                        DrawableCompat.setTint(iconDrawable, colorStateList.getColorForState(checkBox.iconState, colorStateList.getDefaultColor()));
                    }
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                PdfRendererHelper pdfRendererHelper = (PdfRendererHelper) target;
                // Returns every transform the flip animation changed to its identity value, so the
                // next page starts flat, unscaled, unshifted and opaque.
                View targetView = (View) pdfRendererHelper.view;
                targetView.setRotationY(0.0f);
                targetView.setScaleX(1.0f);
                targetView.setScaleY(1.0f);
                targetView.setTranslationX(0.0f);
                targetView.setAlpha(1.0f);
                // Recenters the pivot on the view's current size, for example a 200 by 300 view
                // gets pivot 100, 150, so later rotations and scales turn about the middle.
                targetView.setPivotX(((float) targetView.getWidth()) / 2.0f);
                targetView.setPivotY(((float) targetView.getHeight()) / 2.0f);
                ((ReaderPageAction) pdfRendererHelper.callback).invoke();
                return;
            case 1:
                ViewOffsetAnimator offsetAnimator = (ViewOffsetAnimator) target;
                View view = offsetAnimator.view;
                view.setTranslationY(0.0f);
                // The translation is cleared directly and through the animator's own offset, so
                // both agree on a zero offset.
                offsetAnimator.applyOffset(0.0f);
                return;
            case 3:
                ((AnimationListener) target).onEnd();
                return;
            case 4:
                ((TransitionController) target).finish();
                // Detaches itself after finishing, so a reused animator does not call finish on
                // the transition again.
                animator.removeListener(this);
                return;
            case 5:
                AnimatedIconDrawable iconDrawable = (AnimatedIconDrawable) target;
                ArrayList callbacks = new ArrayList(iconDrawable.callbacks);
                int size = callbacks.size();
                for (int index = 0; index < size; index++) {
                    ColorStateList colorStateList = ((IconAnimationCallback) callbacks.get(index)).checkBox.iconTintList;
                    if (colorStateList != null) {
                        // Restores the full tint list rather than one color, so after the
                        // animation the icon follows later state changes again.
                        DrawableCompat.setTintList(iconDrawable, colorStateList);
                    }
                }
                return;
            case 7:
                DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) target;
                dropdownDelegate.updateIcon();
                // The fade-in starts only after the icon is updated, so it fades in the new icon.
                dropdownDelegate.fadeInAnimator.start();
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }
}
