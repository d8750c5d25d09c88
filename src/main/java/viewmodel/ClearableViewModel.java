/*
 * View model holding an int-keyed sparse array of entries. When cleared, it nulls every stored
 * value slot up to the array's size and then sets the size to zero, so it keeps no references to
 * the old values.
 */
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
        Object[] values = sparseArray.values;
        // Only the first size slots hold live values, so clearing them drops every reference the
        // array keeps.
        for (int index = 0; index < count; index++) {
            values[index] = null;
        }
        sparseArray.size = 0;
    }
}
