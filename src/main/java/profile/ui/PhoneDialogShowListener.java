/*
 * Runs when the phone-number AlertDialog is shown and replaces its positive button's click handler
 * with a PhoneSaveClickListener. Save can then validate the input and keep the dialog open instead
 * of letting the builder's handler dismiss it.
 */
package profile.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mdarasa.publisher.profile.ProfileActivity;

public final class PhoneDialogShowListener implements DialogInterface.OnShowListener {

    public final ProfileActivity activity;

    public final TextInputEditText phoneInput;

    public final TextInputLayout phoneLayout;
    public final AlertDialog dialog;

    public PhoneDialogShowListener(AlertDialog dialog, TextInputEditText phoneInput, TextInputLayout phoneLayout, ProfileActivity activity) {
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE. getButton returns null before the dialog has been
        // shown, which is why this wiring happens in onShow.
        alertDialog.getButton(-1).setOnClickListener(new PhoneSaveClickListener(alertDialog, this.phoneInput, this.phoneLayout, this.activity));
    }
}
