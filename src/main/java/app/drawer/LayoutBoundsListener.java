/*
 * Keeps an overlay drawable sized to its anchor view, for kind 0. On each layout of the observed
 * view it copies the anchor's drawing rect into the overlay's bounds, then calls updateAnchor.
 */
package app.drawer;

import android.graphics.Rect;
import android.view.View;

import item.OverlayItemView;
import overlay.OverlayDrawable;

public final class LayoutBoundsListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutBoundsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The old and new coordinates passed in go unused; the bounds come from the anchor itself.
        switch (this.kind) {
            case 0:
                OverlayHost host = (OverlayItemView) this.target;
                View anchor = host.anchorView;
                // An invisible anchor, or a host with no overlay, leaves the overlay's last bounds
                // unchanged.
                if (anchor.getVisibility() == View.VISIBLE) {
                    OverlayDrawable overlay = host.overlay;
                    if (overlay != null) {
                        Rect bounds = new Rect();
                        anchor.getDrawingRect(bounds);
                        overlay.setBounds(bounds);
                        overlay.updateAnchor(anchor, null);
                        return;
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
