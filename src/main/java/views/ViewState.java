package views;

import android.view.View;

/** Puts a view back at rest once its animation is over. */
public final class ViewState {
    private ViewState() {
    }

    /** No translation and fully opaque. */
    public static void restore(View view) {
        // Only translation and alpha are reset; scale and rotation stay as they are.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setAlpha(1f);
    }
}
