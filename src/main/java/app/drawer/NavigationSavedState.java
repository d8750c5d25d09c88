/*
 * Carries a Bundle alongside a view's inherited saved state through a Parcel. writeToParcel writes
 * the parent state and then the bundle, and the Parcel constructor reads them back in that same
 * order, so the two must stay in step.
 */
package app.drawer;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Custom Parcelable implementation for saving navigation drawer instance state.
 */
public final class NavigationSavedState extends AbsSavedState {
    /**
     * The ClassLoaderCreator form lets the system pass the class loader needed to restore classes
     * stored in the bundle; the plain form passes null instead.
     */
    public static final Parcelable.Creator<NavigationSavedState> CREATOR = new Parcelable.ClassLoaderCreator<NavigationSavedState>() {
        @Override
        public NavigationSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new NavigationSavedState(in, loader);
        }

        @Override
        public NavigationSavedState createFromParcel(Parcel in) {
            return new NavigationSavedState(in, null);
        }

        @Override
        public NavigationSavedState[] newArray(int size) {
            return new NavigationSavedState[size];
        }
    };
    
    /**
     * Starts null when built from a parent state; writeBundle and readBundle carry a null bundle
     * through as null.
     */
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
        out.writeBundle(this.bundle);
    }
}
