/*
 * Dispatches clicks on profile menu entries by an action code fixed at construction. Code 0 opens
 * a tag-selection dialog whose tags are loaded by a coroutine on the main dispatcher, code 1 shows
 * a "coming soon" toast, and any other value opens the MPESA phone dialog prefilled from
 * preferences. The tag dialog's required children are looked up one by one, and the first missing
 * one aborts with a NullPointerException that names its resource. Both dialog paths need the
 * activity's authManager to be initialised.
 */
package profile.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import kotlin.coroutines.EmptyCoroutineContext;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mdarasa.publisher.R;
import com.mdarasa.publisher.profile.ProfileActivity;

import app.coroutine.DeviceRegistration;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import app.auth.AuthManager;

import app.profile.ProfileData;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.text.StringsKt;

public final class ProfileMenuClickListener implements View.OnClickListener {

    // 0: tag selection dialog, 1: edit profile, otherwise: phone number dialog
    public final int action;

    public final ProfileActivity activity;

    public ProfileMenuClickListener(final ProfileActivity profileActivity, int action) {
        this.action = action;
        this.activity = profileActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                final Dialog dialog = new Dialog(this.activity);
                // A window feature must be requested before setContentView, which is why this
                // comes first.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_select_tags, null, false);
                // missingViewId is advanced just before each lookup, so when a lookup returns null
                // it still names that view for the exception at the end.
                int missingViewId = R.id.btnCancel;
                Button cancelButton = (Button) ViewBindings.findChildViewById(dialogView, R.id.btnCancel);
                if (cancelButton != null) {
                    missingViewId = R.id.btnSave;
                    Button saveButton = (Button) ViewBindings.findChildViewById(dialogView, R.id.btnSave);
                    if (saveButton != null) {
                        missingViewId = R.id.buttonsLayout;
                        LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.buttonsLayout);
                        if (buttonsLayout != null) {
                            missingViewId = R.id.chipGroupAllTags;
                            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(dialogView, R.id.chipGroupAllTags);
                            if (chipGroup != null) {
                                missingViewId = R.id.tvDescription;
                                TextView description = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDescription);
                                if (description != null) {
                                    missingViewId = R.id.tvTitle;
                                    TextView title = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvTitle);
                                    if (title != null) {
                                        // The cast requires the inflated root to be a
                                        // ConstraintLayout and throws ClassCastException
                                        // otherwise.
                                        ConstraintLayout rootLayout = (ConstraintLayout) dialogView;
                                        // tagData is used here only as an argument to the
                                        // tag-loading coroutine.
                                        ProfileData tagData = new ProfileData(18);
                                        dialog.setContentView(rootLayout);
                                        Window window = dialog.getWindow();
                                        if (window != null) {
                                            // The width is 90% of the screen width in pixels, so
                                            // 1080 px gives 972. The height of -2 is WRAP_CONTENT.
                                            window.setLayout((int) (this.activity.getResources().getDisplayMetrics().widthPixels * 0.9d), -2);
                                        }
                                        AuthManager authManager = this.activity.authManager;
                                        if (authManager == null) {
                                            // throwUninitializedPropertyAccessException is expected to throw; the throw
                                            // null ends this path even if it returns.
                                            Intrinsics.throwUninitializedPropertyAccessException("authManager");
                                            throw null;
                                        }
                                        // Without a token the method returns without launching the
                                        // load or showing the dialog, so the click has no visible
                                        // effect.
                                        String token = authManager.token();
                                        if (token != null) {
                                            // The coroutine runs in a new scope that is not tied
                                            // to the activity. Dispatchers.Main posts its body to
                                            // the main thread, so the body starts only after this
                                            // handler returns and the dialog is already shown.
                                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceRegistration(token).profileTagsLoad(this.activity, tagData, dialog));
                                            cancelButton.setOnClickListener(v -> dialog.dismiss());
                                            dialog.show();
                                            return;
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns the id into its
                // package:type/name form for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingViewId)));
            case 1:
                Toast.makeText(this.activity, "Edit profile coming soon", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Inflated with a null parent because the AlertDialog attaches the view through
                // setView.
                View phoneView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_phone_input, null);
                // Neither lookup is null-checked; both views are passed on to the dialog listeners
                // as they are.
                final TextInputLayout phoneLayout = (TextInputLayout) phoneView.findViewById(R.id.phoneLayout);
                final TextInputEditText phoneInput = (TextInputEditText) phoneView.findViewById(R.id.etPhone);
                AuthManager authManager2 = this.activity.authManager;
                if (authManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authManager");
                    throw null;
                }
                // A blank saved value is not copied into the field, so the field starts empty
                // instead of showing spaces.
                String savedPhone = authManager2.prefs.getString("user_phone", null);
                if (savedPhone != null && !StringsKt.isBlank(savedPhone)) {
                    phoneInput.setText(savedPhone);
                }
                // Save gets a null listener because a builder listener would dismiss the dialog on
                // every click. The validating handler is attached in onShow instead.
                final AlertDialog phoneDialog = new AlertDialog.Builder(this.activity).setTitle("Update MPESA Number").setView(phoneView).setPositiveButton("Save", null).setNegativeButton("Cancel", null).create();
                // The show listener is set before show() so that it runs on this first showing.
                phoneDialog.setOnShowListener(new PhoneDialogShowListener(phoneDialog, phoneInput, phoneLayout, this.activity));
                phoneDialog.show();
                return;
        }
    }
}
