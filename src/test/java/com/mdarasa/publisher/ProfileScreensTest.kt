/*
 * Tests the profile, subscriptions and payment-history screens against TestServer. profile() logs
 * in an account that already has tags and waits until they load. loggedOut() stores a token the
 * server does not know, so every request is refused. Dialogs come from
 * ShadowDialog.getLatestDialog and are driven through their own views and buttons. The
 * subscriptions test also checks that the screen's coroutine scope ends with the screen.
 */
package com.mdarasa.publisher

import android.app.AlertDialog
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.ListView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mdarasa.publisher.TestServer.logIn
import com.mdarasa.publisher.TestServer.newAccount
import com.mdarasa.publisher.TestServer.waitFor
import com.mdarasa.publisher.payments.PaymentHistoryActivity
import com.mdarasa.publisher.profile.ProfileActivity
import com.mdarasa.publisher.subscriptions.SubscriptionsActivity
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    private val server = TestServer.server

    private fun profile(): ProfileActivity {
        // This account is expected to already hold the tags Science and Fiction.
        logIn("user@example.com", "PASSWORD_PLACEHOLDER")
        return Robolectric.buildActivity(ProfileActivity::class.java).setup().get().also { profile ->
            waitFor { profile.userTags.isNotEmpty() }
        }
    }

    /**
     * commit stores the token at once, before the next screen reads it. The server answers
     * "expired" with "Unauthenticated.".
     */
    private fun loggedOut() = app.auth.AuthManager(RuntimeEnvironment.getApplication()).prefs.edit().putString("auth_token", "expired").commit()

    @Test
    fun profileShowsTagsAndTheTagDialogChecksTheUsersOwn() {
        val profile = profile()
        assertEquals("Science, Fiction", profile.binding.tagsText.text.toString())
        profile.binding.tagsButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val chips = dialog.requireViewById<ChipGroup>(R.id.chipGroupAllTags)
        // Five chips are expected for all tags, and only the user's two come back checked, in
        // order.
        waitFor { chips.childCount == 5 }
        val checked = (0 until 5).map { chips.getChildAt(it) as Chip }.filter { it.isChecked }.map { it.text.toString() }
        assertEquals(listOf("Science", "Fiction"), checked)
        dialog.requireViewById<View>(R.id.btnCancel).performClick()
        // Cancel closes the dialog.
        assertFalse(dialog.isShowing)
        profile.binding.editButton.performClick()
        // Editing only shows a toast.
        assertEquals("Edit profile coming soon", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedTagLoadIsReportedAndClosesTheDialog() {
        loggedOut()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        profile.binding.tagsButton.performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // The dialog opens, the tag request is refused, and then the dialog closes and the
        // server's message is shown as a toast.
        waitFor { !dialog.isShowing }
        assertEquals("Unauthenticated.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun phoneDialogRefusesABlankNumberAndSavesAValidOne() {
        val profile = profile()
        profile.binding.phoneButton.performClick()
        // Running posted work first makes sure the dialog is shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.requireViewById<TextInputEditText>(R.id.etPhone)
        input.setText("  ")
        // A number of only spaces counts as blank: the layout shows an error and the dialog stays
        // open, so this button keeps it open on bad input.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("Phone number is required", dialog.requireViewById<TextInputLayout>(R.id.phoneLayout).error.toString())
        assertTrue(dialog.isShowing)
        input.setText(" 0712345678 ")
        // The surrounding spaces are trimmed before the number is saved and shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("0712345678", profile.binding.phoneText.text.toString())
        assertEquals("MPESA number updated", ShadowToast.getTextOfLatestToast())
        profile.binding.phoneButton.performClick()
        // Opening the dialog again prefills the saved number.
        assertEquals("0712345678", (ShadowDialog.getLatestDialog() as AlertDialog).requireViewById<TextInputEditText>(R.id.etPhone).text.toString())
    }

    @Test
    fun subscriptionsAndPaymentsListTheUsersOwnAndPollingEndsWithTheScreen() {
        val (email, password) = newAccount()
        logIn(email, password)
        // The subscription is granted before the screen is built, so its first load includes it.
        server.grantSubscription(email, "Monthly", 30, "500.00")
        val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup()
        val subscriptions = controller.get()
        waitFor { subscriptions.binding.progressBar.visibility == View.GONE }
        assertTrue((subscriptions.binding.subscriptionsList.adapter.getItem(0) as String).startsWith("Monthly: active until "))
        // The scope is active while the screen lives, and destroy cancels it, which ends any
        // polling it runs.
        assertTrue(subscriptions.scope.isActive)
        controller.destroy()
        assertFalse(subscriptions.scope.isActive)
        val payments = Robolectric.buildActivity(PaymentHistoryActivity::class.java).setup().get()
        waitFor { payments.binding.progressBar.visibility == View.GONE }
        val list: ListView = payments.binding.paymentsList
        assertEquals(1, list.adapter.count)
        // The one payment is the granted subscription's 500.00, listed as completed.
        assertTrue((list.adapter.getItem(0) as String).contains("500.00 (subscription) completed"))
    }

    @Test
    fun serverErrorsAreShownOnEachScreen() {
        loggedOut()
        for (screen in listOf(SubscriptionsActivity::class.java, PaymentHistoryActivity::class.java, ProfileActivity::class.java)) {
            // Clearing toasts before each screen stops the previous screen's message from ending
            // the wait at once.
            ShadowToast.reset()
            Robolectric.buildActivity(screen).setup()
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Unauthenticated.", ShadowToast.getTextOfLatestToast())
        }
    }
}
