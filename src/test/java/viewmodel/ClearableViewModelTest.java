package viewmodel;

import static org.junit.Assert.*;

import androidx.lifecycle.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearableViewModelTest {
    @Test
    public void clearsWhileEmpty() {
        ViewModelStore store = new ViewModelStore();
        ClearableViewModel model = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
                .get(ClearableViewModel.class);
        store.clear();
        assertEquals(0, model.entries.size);
        ViewModelStore full = new ViewModelStore();
        model = new ViewModelProvider(full, new ViewModelProvider.NewInstanceFactory()).get(ClearableViewModel.class);
        model.entries.values = new Object[] {"entry"};
        model.entries.size = 1;
        assertThrows(ClassCastException.class, full::clear);
    }
}
