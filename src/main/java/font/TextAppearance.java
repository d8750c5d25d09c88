package font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.resources.MaterialResources;

import androidx.core.content.res.ResourcesCompat;
import res.FontResources;

import styleable.Styleables;

import com.google.android.material.resources.TextAppearanceFontCallback;
import util.TypefaceUtils;

/**
 * Represents a text appearance.
 *
 * <p>This class parses attributes from a text appearance, provides easy access to them, and
 * can apply them to a {@link TextPaint}.
 *
 * <ul>
 *   <li>The typeface will be resolved from the font family name (resFamily), fallback on the
 *       typeface index (type).
 *   <li>The text color will be read from the textColor attribute. If absent, will default to black.
 * </ul>
 */
public final class TextAppearance {
    @Nullable
    public Typeface typeface; // May be null if the font resource cannot be loaded.
    @Nullable
    public final String fontFamilyName;
    @Nullable
    public final ColorStateList textColor;
    public final float shadowDx;
    @Nullable
    public final ColorStateList shadowColor;
    public float textSize;
    public final int textStyle;
    public final int fontResId;
    public final int typefaceIndex;
    public final float shadowRadius;
    public final float shadowDy;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    // Whether the font has been resolved meaning that the typeface here is the final one.
    public boolean fontResolved = false;

    /**
     * Attributes are read by position in Styleables.TEXT_APPEARANCE and MATERIAL_TEXT_APPEARANCE,
     * so reordering either array changes which value each field receives.
     */
    public TextAppearance(final @NonNull Context context, final int id) {
        TypedArray attributes = context.obtainStyledAttributes(
                id, Styleables.TEXT_APPEARANCE);

        textSize = attributes.getDimension(0, 0);
        textColor = MaterialResources.getColorStateList(context, attributes, 3);
        // The next two values are parsed but not used.
        MaterialResources.getColorStateList(context, attributes, 4);
        MaterialResources.getColorStateList(context, attributes, 5);

        textStyle = attributes.getInt(2, Typeface.NORMAL);
        // Defaults to 1, which updateTypefaceAndStyle maps to sans serif.
        typefaceIndex = attributes.getInt(
                1, 1);

        // Entry 12 wins over entry 10 when present, and both the resource id and the family name
        // come from the same entry; fontResId 0 means no font resource.
        int fontFamilyId = 12;
        if (!attributes.hasValue(fontFamilyId)) {
            fontFamilyId = 10;
        }
        fontResId = attributes.getResourceId(fontFamilyId, 0);
        fontFamilyName = attributes.getString(fontFamilyId);
        attributes.getBoolean(14, false);

        shadowColor = MaterialResources.getColorStateList(context, attributes, 6);
        shadowDx = attributes.getFloat(7, 0);
        shadowDy = attributes.getFloat(8, 0);
        shadowRadius = attributes.getFloat(9, 0);
        attributes.recycle();

        attributes = context
                .obtainStyledAttributes(id, Styleables.MATERIAL_TEXT_APPEARANCE);
        // Letter spacing is applied only when set, so an absent attribute leaves the paint's
        // spacing alone instead of forcing 0.
        hasLetterSpacing = attributes.hasValue(0);
        letterSpacing = attributes.getFloat(0, 0);
        attributes.recycle();
    }

    /**
     * Create a {@link Typeface} from the available font information in this TextAppearance.
     */
    public void updateTypefaceAndStyle() {
        // An existing typeface is kept. Otherwise the family name is tried, then the index: 1 sans
        // serif, 2 serif, 3 monospace, anything else the default; the text style is applied in
        // both cases.
        final int style = textStyle;

        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, style);
        }

        if (typeface == null) {
            switch (typefaceIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, style);
        }
    }

    @Nullable
    public Typeface createTypeface(final @NonNull Context context) {
        // Cached result: once resolved, nothing is loaded again.
        if (fontResolved) {
            return typeface;
        }

        // Restricted contexts skip resource loading and go straight to the fallback.
        if (!context.isRestricted()) {
            try {
                Typeface font = ResourcesCompat.getFont(context, fontResId);
                typeface = font;
                if (typeface != null) {
                    // Now derive the new typeface a proper style.
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Ignored.
            } catch (Exception e) {
                // Whether loading failed silently or was logged, updateTypefaceAndStyle below
                // fills typeface if it is still null.
                Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            }
        }
        updateTypefaceAndStyle();
        // Set only after the fallback, so later calls get a final, styled typeface.
        fontResolved = true;
        return typeface;
    }

    /**
     * Fetch a typeface for this text appearance, and pass the resulting typeface (or null, if
     * resources for the font could not be loaded) to the given callback.
     */
    public void fetchFont(
            final @NonNull Context context, final @NonNull TextAppearanceFontCallback callback) {
        // A font that loads immediately is used directly; otherwise the fallback stays in place
        // while the resource loads.
        if (hasFontResource(context)) {
            // First check compatibility loading logic.
            createTypeface(context);
        } else {
            // Otherwise derive the style of the existing typeface.
            updateTypefaceAndStyle();
        }
        // With no font resource there is nothing to load, so the current typeface is final.
        if (fontResId == 0) {
            fontResolved = true;
        }
        if (fontResolved) {
            // Called synchronously, before this method returns.
            callback.onFontRetrieved(typeface, /* isSystemTypeface */ true);
            return;
        }
        try {
            ResourcesCompat.FontCallback newcallback =
                    new StyledFontCallback(this, callback);
            if (context.isRestricted()) {
                // Restricted contexts report failure through the callback with code -4 instead of
                // loading.
                newcallback.callbackFailAsync(-4, null);
                return;
            }
            FontResources.loadFont(context, fontResId, new TypedValue(), 0, newcallback, false, false);
            return; // The callback reports the result.
        } catch (Resources.NotFoundException e) {
            // Errors also mark the font resolved so later fetches do not retry; not-found reports
            // 1 and other failures -3.
            fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * True only when this call itself returns a typeface; id 0 or a restricted context always
     * gives false.
     */
    public boolean hasFontResource(final @NonNull Context context) {
        Typeface typeface = null;
        if (fontResId != 0 && !context.isRestricted()) {
            typeface = FontResources.loadFont(context, fontResId, new TypedValue(), 0, null, false, true);
        }
        return typeface != null;
    }

    /**
     * Apply this text appearance's {@link Typeface}, text size, and color state list to the given
     * {@link TextPaint}, using the given {@link Context} for loading resources. The typeface will
     * be loaded asynchronously, and the paint will be updated when it becomes available.
     *
     * <p>The {@code callback} argument will be notified when the font has been loaded
     * successfully or when an error occurs.
     */
    public void applyToPaint(
            final @NonNull Context context,
            final @NonNull TextPaint paint,
            final @NonNull TextAppearanceFontCallback callback) {
        // The font is applied first, then colors are resolved for the paint's drawableState: text
        // falls back to black, shadow to transparent.
        applyFont(context, paint, callback);
        int defaultTextColor =
                textColor != null
                        ? textColor.getColorForState(paint.drawableState, (textColor.getDefaultColor()))
                        : Color.BLACK;
        paint.setColor(defaultTextColor);
        int defaultShadowColor =
                shadowColor != null
                        ? shadowColor.getColorForState(
                        paint.drawableState, (shadowColor.getDefaultColor()))
                        : Color.TRANSPARENT;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, defaultShadowColor);
    }

    /**
     * Apply this text appearance's {@link Typeface} and text size to the given {@link TextPaint},
     * using the given {@link Context} for loading resources. The typeface will be loaded
     * asynchronously, and the paint will be updated when it becomes available.
     *
     * <p>The {@code callback} argument will be notified when the font has been loaded
     * successfully or when an error occurs.
     */
    public void applyFont(
            final @NonNull Context context,
            final @NonNull TextPaint paint,
            final @NonNull TextAppearanceFontCallback callback) {
        // Only the else branch passes the callback on. There the fallback typeface is painted at
        // once, and PaintFontCallback repaints when the fetched font arrives.
        if (hasFontResource(context)) {
            Typeface typeface = createTypeface(context);
            applyTypefaceToPaint(context, paint, typeface);
        } else {
            updateTypefaceAndStyle();
            applyTypefaceToPaint(context, paint, typeface);
            fetchFont(
                    context,
                    new PaintFontCallback(this, context, paint, callback));
        }
    }

    /**
     * Applies the typeface, faked style, text size and letter spacing to the {@link TextPaint}.
     * The typeface may first be replaced by one adjusted to the system configuration.
     */
    public void applyTypefaceToPaint(
            final @NonNull Context context,
            final @NonNull TextPaint paint,
            @NonNull Typeface typeface) {
        Configuration config = context.getResources().getConfiguration();
        // A null result keeps the given typeface.
        final Typeface tmp = TypefaceUtils.adjustTypefaceWeight(config, typeface);
        if (tmp != null) {
            typeface = tmp;
        }
        paint.setTypeface(typeface);
        // Now, adjust the style loaded from the XML in case the specified typeface does not
        // resolve the font's style.
        int fake = textStyle & ~typeface.getStyle();
        paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0.f);

        paint.setTextSize(textSize);

        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
