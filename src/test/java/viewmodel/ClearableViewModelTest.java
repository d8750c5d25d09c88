/*
 * Checks that clearing a ViewModelStore empties a held ClearableViewModel's entries: size drops to
 * 0 and the stored slot is nulled.
 */
package viewmodel;

import static org.junit.Assert.*;

import androidx.lifecycle.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearableViewModelTest {
    @Test
    public void clearsStoredEntries() {
        var store = new ViewModelStore();
        var model = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
                .get(ClearableViewModel.class);
        model.entries.values = new Object[] {"entry"};
        model.entries.size = 1;
        // clear() calls each held ViewModel's onCleared before dropping it.
        store.clear();
        assertEquals(0, model.entries.size);
        assertNull(model.entries.values[0]);
    }
}
