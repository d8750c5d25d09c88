/*
 * Forwards a CoordinatorLayout's attribute set, its styled values and the styleable attribute ids
 * to the layout's saveAttributeDataForStyleable. It names coordinatorLayoutStyle as the default
 * style attribute and 0 as the default style resource.
 */
package coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mdarasa.publisher.R;

/**
 * Abstract with only a static method, so it is used as a holder and never instantiated directly.
 */
public abstract class CoordinatorAttributes {
    public static void saveAttributeData(final CoordinatorLayout coordinatorLayout,
            final Context context,
            final int[] attributeIdList,
            final AttributeSet attributeSet,
            final TypedArray styledAttributes) {
        coordinatorLayout.saveAttributeDataForStyleable(
                context, /* context */
                attributeIdList, /* attrs */
                attributeSet, /* attrsSet */
                styledAttributes, /* styledAttrs */
                R.attr.coordinatorLayoutStyle, /* defStyleAttr */
                0 /* defStyleRes */);
    }
}
