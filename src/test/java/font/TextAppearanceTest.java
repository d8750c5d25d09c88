/*
 * Exercises TextAppearance, StyledFontCallback and CancelableFontCallback under native graphics,
 * with one recorder callback that appends to a shared log: an Integer for each failure code and a
 * Boolean for each retrieved font's system flag. Each test then compares the log with the exact
 * sequence of calls it expects.
 */
package font;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextPaint;
import holder.FontHolder;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import com.google.android.material.resources.TextAppearanceFontCallback;
import widget.FontTarget;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAppearanceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty log.
     */
    private final List<Object> log = new ArrayList<>();
    private final TextAppearanceFontCallback recorder = new TextAppearanceFontCallback() {
        public void onFontRetrievalFailed(int code) { log.add(code); }
        public void onFontRetrieved(Typeface t, boolean system) { log.add(system); }
    };

    @Test
    public void appliesToPaint() {
        var body = new TextAppearance(context, com.google.android.material.R.style.TextAppearance_MaterialComponents_Body1);
        var paint = new TextPaint();
        body.applyToPaint(context, paint, recorder);
        assertEquals(16f, paint.getTextSize(), 0f);
        assertEquals(0.03125f, paint.getLetterSpacing(), 0f);
        assertEquals(body.textColor.getDefaultColor(), paint.getColor());
        assertSame(body.typeface, paint.getTypeface());
        // The recorder saw one retrieval, reported as a system font, and no failure.
        assertEquals(List.of(true), log);
        // Looked up by name in the android package at run time; its shadow attributes are checked
        // on the same paint below.
        int tab = context.getResources().getIdentifier("TextAppearance.SlidingTabNormal", "style", "android");
        new TextAppearance(context, tab).applyToPaint(context, paint, recorder);
        assertEquals(5f, paint.getShadowLayerRadius(), 0f);
        assertEquals(1f, paint.getShadowLayerDy(), 0f);
    }

    @Test
    public void styledCallbackReportsFailureThenFont() {
        var small = new TextAppearance(context, android.R.style.TextAppearance_Small);
        var callback = new StyledFontCallback(small, recorder);
        // The failure must not reach the recorder at once; it is logged only when the main looper
        // runs the posted work on the next lines.
        callback.callbackFailAsync(-3, null);
        assertTrue(log.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(small.fontResolved);
        // A retrieval after the failure still reaches the recorder, with the system flag false,
        // giving the log -3 then false.
        callback.onFontRetrieved(Typeface.SERIF);
        assertEquals(List.of(-3, false), log);
    }

    @Test
    public void cancelableCallbackClearsPending() {
        var holder = new FontHolder() {};
        holder.target = new FontTarget() {
            public boolean matches(Typeface t) { return t == Typeface.SERIF; }
            public void setPending(boolean p) { log.add(p); }
        };
        var callback = new CancelableFontCallback(holder, Typeface.SERIF);
        // Between this failure and the cancelled retrieval, the target must see exactly one
        // setPending(false) and nothing else.
        callback.onFontRetrievalFailed(1);
        callback.mCancelled = true;
        callback.onFontRetrieved(Typeface.SERIF, false);
        assertEquals(List.of(false), log);
    }
}
