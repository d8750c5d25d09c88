/*
 * Checks that CoordinatorAttributes.saveAttributeData records on a CoordinatorLayout which style
 * supplied an attribute, as read back through the view's attribute source map.
 */
package coordinator;

import static org.junit.Assert.*;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.mdarasa.publisher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CoordinatorAttributesTest {
    @Test
    public void savesAttributeSources() {
        var context = RuntimeEnvironment.getApplication();
        var layout = new CoordinatorLayout(context);
        int[] attrs = {R.attr.statusBarBackground};
        int style = R.style.Widget_Support_CoordinatorLayout;
        // With no AttributeSet and no default attribute, the value can only come from the given
        // style, which is what the map must report.
        var array = context.obtainStyledAttributes(null, attrs, 0, style);
        // The flag is static on View, so the finally block puts it back for later tests.
        View.sDebugViewAttributes = true;
        try {
            CoordinatorAttributes.saveAttributeData(layout, context, attrs, null, array);
            assertEquals(style, (int) layout.getAttributeSourceResourceMap().get(attrs[0]));
        } finally {
            View.sDebugViewAttributes = false;
        }
    }
}
