/*
 * Plays a short page-flip sound in the reader. The constructor looks up a raw page_flip resource
 * and loads it into a one-stream SoundPool, or, when that resource is absent, builds a beep
 * ToneGenerator instead. Sound counts as available if either source is ready. Each play also
 * checks a saved on/off choice in the reader preferences, which the reader's sound button flips.
 */
package app.loading;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.ToneGenerator;
import android.util.Log;

import com.mdarasa.publisher.content.ReaderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PageFlipSoundManager {
    public final String enabledKey;
    public final SharedPreferences prefs;
    public SoundPool soundPool;
    public int soundId;
    public ToneGenerator toneGenerator;
    public boolean enabled = false;

    public PageFlipSoundManager(ReaderActivity readerActivity) {
        ReaderActivity readerActivity2 = readerActivity;
        SharedPreferences sharedPreferences = readerActivity.getSharedPreferences("reader_prefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        this.enabledKey = "page_flip_sound_enabled";
        int resourceId = 0;
        try {
            SoundPool.Builder builder = new SoundPool.Builder();
            // One stream means at most one flip sound plays at a time.
            this.soundPool = builder.setMaxStreams(1).build();
            try {
                // getIdentifier returns 0 when no such resource exists, which sends the code to
                // the tone path.
                resourceId = readerActivity2.getResources().getIdentifier("page_flip", "raw", readerActivity2.getPackageName());
            } catch (Exception e) {
                // Without the raw resource the tone generator is used instead.
            }
            int loadedId = 0;
            if (resourceId > 0) {
                SoundPool pool = this.soundPool;
                if (pool != null) {
                    loadedId = pool.load(readerActivity2, resourceId, 1);
                }
            } else {
                try {
                    // Volume 50 is half of the tone generator's 0 to 100 range.
                    this.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 50);
                } catch (Exception e2) {
                    Log.w("PageFlipSoundManager", "ToneGenerator not available: " + e2.getMessage());
                }
            }
            this.soundId = loadedId;
            // For example, no loaded sound and no tone generator gives false, and play then
            // returns at once.
            this.enabled = loadedId > 0 || this.toneGenerator != null;
        } catch (Exception e3) {
            Log.e("PageFlipSoundManager", "Failed to initialize sound: " + e3.getMessage());
            // Any failure while building the sound pool or loading leaves sound off for the life
            // of this object.
            this.enabled = false;
        }
    }

    /** Plays the flip sound when sound is available and the saved choice is on (the default). */
    public final void play() {
        if (!this.enabled || !this.prefs.getBoolean(this.enabledKey, true)) {
            return;
        }
        // The loaded sound takes precedence over the beep; the arguments are full left and right
        // volume, priority 1, no loop and normal rate.
        if (this.soundId > 0 && this.soundPool != null) {
            this.soundPool.play(this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        } else if (this.toneGenerator != null) {
            // Fallback beep lasting 100 ms.
            this.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
        }
    }
}
