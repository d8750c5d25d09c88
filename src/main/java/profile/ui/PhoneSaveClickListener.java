/*
 * Handles Save in the phone dialog. It trims the entered number and shows an error on the input
 * layout when the result is blank. Otherwise it stores the number under user_phone in the
 * AuthManager preferences, shows it in the profile screen, dismisses the dialog and toasts a
 * confirmation.
 */
package profile.ui;

import android.app.AlertDialog;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mdarasa.publisher.profile.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

import app.auth.AuthManager;

import databinding.ActivityProfileBinding;

import kotlin.text.StringsKt;

public final class PhoneSaveClickListener implements View.OnClickListener {

    public final TextInputEditText phoneInput;

    public final TextInputLayout phoneLayout;

    public final ProfileActivity activity;
    public final AlertDialog dialog;

    public PhoneSaveClickListener(AlertDialog dialog, TextInputEditText phoneInput, TextInputLayout phoneLayout, ProfileActivity activity) {
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Editable text = this.phoneInput.getText();
        // Trimming first means spaces-only input becomes blank and is rejected below; for example,
        // " 123 " is saved as "123".
        String phone = text != null ? StringsKt.trim(text.toString()).toString() : null;
        if (phone == null || StringsKt.isBlank(phone)) {
            // Returning here leaves the dialog open so the user can correct the value.
            this.phoneLayout.setError("Phone number is required");
            return;
        }
        ProfileActivity profileActivity = this.activity;
        AuthManager authManager = profileActivity.authManager;
        if (authManager != null) {
            // apply() updates the in-memory preferences at once and writes them to disk
            // asynchronously.
            authManager.prefs.edit().putString("user_phone", phone).apply();
            ActivityProfileBinding binding = profileActivity.binding;
            if (binding != null) {
                binding.phoneText.setText(phone);
                this.dialog.dismiss();
                Toast.makeText(profileActivity, "MPESA number updated", Toast.LENGTH_SHORT).show();
                return;
            }
            // These throws fire when the activity's lateinit properties are unset. If only binding
            // is missing, the phone number has already been written to preferences.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("authManager");
        throw null;
    }
}
