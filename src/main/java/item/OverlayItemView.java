package item;

import app.drawer.OverlayHost;

/** An item whose anchor carries an overlay. */
public abstract class OverlayItemView extends OverlayHost {
}
