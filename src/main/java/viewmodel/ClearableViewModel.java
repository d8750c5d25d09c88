package viewmodel;

import androidx.lifecycle.ViewModel;

import collection.IntSparseArray;

import factory.InstanceFactory;

/**
 * When the view model is cleared, this class empties its entries.
 */
public class ClearableViewModel extends ViewModel {
    public static final InstanceFactory SENTINEL = new InstanceFactory(1);
    public final IntSparseArray entries = new IntSparseArray();

    @Override
    protected final void onCleared() {
        IntSparseArray sparseArray = this.entries;
        int count = sparseArray.size;
        // With no entries the count is zero, so the loop below does nothing and only the size is
        // reset.
        Object[] objArr = sparseArray.values;
        for (int i2 = 0; i2 < count; i2++) {
            objArr[i2] = null;
        }
        sparseArray.size = 0;
    }
}
