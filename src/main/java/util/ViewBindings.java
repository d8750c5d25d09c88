package util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Finds a view below a root by id. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The first view with this id inside one of rootView's direct children, as AndroidX ViewBindings does. */
    @Nullable
    public static View findChildViewById(@Nullable View rootView, @IdRes int id) {
        // A null root or a plain View yields null.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        // Searches each direct child's subtree, never rootView itself, so a root carrying the id
        // is not returned.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
