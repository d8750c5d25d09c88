/*
 * Handles taps on the reader's controls, chosen by action. Action 0 leaves the reader for the home
 * or welcome screen depending on login, action 1 flips the saved page-flip sound choice and
 * refreshes its button, action 2 goes back a page, and any other action goes forward. Page moves
 * are ignored at the first or last page and while a flip is still animating.
 */
package app.loading;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.auth.AuthManager;

import com.mdarasa.publisher.content.ReaderActivity;
import com.mdarasa.publisher.home.HomeActivity;
import com.mdarasa.publisher.welcome.WelcomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReaderNavigationClickListener implements View.OnClickListener {
    public final int action;
    public final ReaderActivity activity;

    public ReaderNavigationClickListener(ReaderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AuthManager authManager = this.activity.authManager;
                if (authManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authManager");
                    throw null;
                } else if (authManager.isLoggedIn()) {
                    Intent intent = new Intent(this.activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                } else {
                    Intent intent2 = new Intent(this.activity, WelcomeActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent2);
                    this.activity.finish();
                    return;
                }
            case 1:
                // The sound manager is a late-set property of the activity; a null here throws.
                PageFlipSoundManager pageFlipSoundManager = this.activity.soundManager;
                if (pageFlipSoundManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("soundManager");
                    throw null;
                }
                SharedPreferences prefs = pageFlipSoundManager.prefs;
                // Uses the same default of true as play, so the first tap on a fresh install turns
                // sound off.
                boolean enabled = !prefs.getBoolean(pageFlipSoundManager.enabledKey, true);
                // apply updates the in-memory preference at once and writes to disk later, so the
                // next play already sees the new value.
                prefs.edit().putBoolean(pageFlipSoundManager.enabledKey, enabled).apply();
                this.activity.updateSoundButton();
                return;
            case 2:
                ReaderActivity readerActivity = this.activity;
                int i = readerActivity.currentPage;
                // For example, on page 0 nothing happens; the animation check stops a second flip
                // from starting mid-flip.
                if (i > 0 && !readerActivity.isAnimating) {
                    // The flag passed is false for backward moves and true for forward moves.
                    readerActivity.flipToPage(i - 1, false);
                    return;
                }
                return;
            default:
                ReaderActivity readerActivity2 = this.activity;
                int i2 = readerActivity2.currentPage;
                // The last valid index is pageCount minus 1; with 10 pages, page 9 does not
                // advance.
                if (i2 < readerActivity2.pageCount - 1 && !readerActivity2.isAnimating) {
                    readerActivity2.flipToPage(i2 + 1, true);
                    return;
                }
                return;
        }
    }
}
