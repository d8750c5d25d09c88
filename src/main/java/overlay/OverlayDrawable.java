package overlay;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** An overlay drawn over an anchor view; a Drawable gets setBounds from its own class. */
public interface OverlayDrawable {
    /**
     * A Drawable that implements this already has setBounds(Rect), so only updateAnchor needs
     * writing.
     */
    void setBounds(Rect bounds);

    void updateAnchor(View anchor, ViewGroup parent);
}
