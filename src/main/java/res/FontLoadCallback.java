package res;

import androidx.core.content.res.ResourcesCompat;

/** A ResourcesCompat.FontCallback whose failure is reported through onFailed. */
public abstract class FontLoadCallback extends ResourcesCompat.FontCallback {
    public abstract void onFailed(int reason);

    @Override
    public final void onFontRetrievalFailed(int reason) {
        onFailed(reason);
    }

    /** Reports the failure later on the main thread. */
    public final void failAsync(int reason) {
        callbackFailAsync(reason, null);
    }
}
