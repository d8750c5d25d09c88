/*
 * Handles clicks from the content list screen, with the kind choosing the action. Kind 0 sends the
 * user to the home screen when logged in, or to the welcome screen when not, in a fresh task, and
 * closes this screen. Any other kind asks a logged-out user to log in, or for a logged-in user
 * shows a loading state and launches the content load as a coroutine on the main dispatcher. Both
 * paths read the activity's late-set auth manager and throw if it has not been assigned yet.
 */
package app.loading;

import android.content.Intent;
import android.view.View;

import app.auth.AuthManager;

import com.mdarasa.publisher.content.ContentListActivity;
import com.mdarasa.publisher.home.HomeActivity;
import com.mdarasa.publisher.welcome.WelcomeActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ContentListClickListener implements View.OnClickListener {
    public final ContentListActivity activity;
    public final int kind;

    public ContentListClickListener(ContentListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AuthManager authManager = this.activity.authManager;
                // A null manager means the activity's late-initialized property was never set; the
                // call throws an uninitialized-property exception.
                if (authManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authManager");
                    throw null;
                } else if (authManager.isLoggedIn()) {
                    Intent intent = new Intent(this.activity, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK discards the existing back stack, so Back cannot
                    // return to the content list.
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
            default:
                AuthManager authManager2 = this.activity.authManager;
                if (authManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authManager");
                    throw null;
                } else if (!authManager2.isLoggedIn()) {
                    this.activity.showMessage("Please login first");
                    // The message is shown before redirecting, so the user sees why the screen
                    // changes.
                    this.activity.redirectToLogin();
                    return;
                } else {
                    // The loading state and message are set before launch, so they are visible
                    // while the coroutine connects.
                    this.activity.setLoading(true);
                    this.activity.setLoadingMessage("Connecting to server...");
                    // Read only for its class-initialization side effect.
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // Builds a new scope on the main dispatcher and starts the content load at
                    // once with default start; the activity and the value 1 are passed to the
                    // loader.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ContentLoaderKt.contentLoad(this.activity, 1));
                    return;
                }
        }
    }
}
