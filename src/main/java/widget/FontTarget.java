package widget;

import android.graphics.Typeface;

/** Something that shows a font and is pending until the font it waits for arrives. */
public interface FontTarget {
    /**
     * True when this typeface is the one the target waits for.
     */
    boolean matches(Typeface typeface);

    void setPending(boolean pending);
}
