package styleable;

/** Attribute arrays that TextAppearance reads by position. */
public final class Styleables {
    /**
     * Holds only static arrays. Readers take attributes by index, so reordering or inserting an
     * entry shifts every position they read.
     */
    private Styleables() {
    }

    /** In the order of Material's TextAppearance styleable; 11 and 13 are not read. */
    public static final int[] TEXT_APPEARANCE = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.textColorLink,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            android.R.attr.fontFamily,
            android.R.attr.textFontWeight,
            com.google.android.material.R.attr.fontFamily,
            com.google.android.material.R.attr.fontVariationSettings,
            com.google.android.material.R.attr.textAllCaps,
    };

    /** Letter spacing, which Material 1.2.1's own MaterialTextAppearance does not hold. */
    public static final int[] MATERIAL_TEXT_APPEARANCE = {
            android.R.attr.letterSpacing,
    };
}
