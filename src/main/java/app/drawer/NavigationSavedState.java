package app.drawer;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Custom Parcelable implementation for saving navigation drawer instance state.
 */
public final class NavigationSavedState extends u0.b_2 {
    public static final Parcelable.Creator<NavigationSavedState> CREATOR = new a2.b_2(6);
    
    public Bundle bundle;
    
    public NavigationSavedState(Parcelable superState) {
        super(superState);
    }
    
    public NavigationSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        this.bundle = in.readBundle(loader);
    }
    
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the superclass state so the Parcel constructor reads it back in the same
        // order.
        out.writeBundle(this.bundle);
    }
}
