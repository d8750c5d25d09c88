/*
 * Runs the account registration request and the profile tag load as suspend calls against the
 * shared ApiClient service. Both report failures through ErrorLogger instead of throwing. The
 * constructor's token is sent as the registration token in one call and as a bearer token in the
 * other. Both touch views after the network call, so they must resume on the main thread.
 */
package app.coroutine

import android.app.Dialog
import android.view.View
import com.mdarasa.publisher.auth.RegisterActivity
import com.mdarasa.publisher.profile.ProfileActivity
import app.api.ApiClient
import app.api.RegisterRequest
import app.json.dataItems
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.mdarasa.publisher.R
import kotlinx.coroutines.CoroutineScope
import app.util.ErrorLogger
import app.profile.ProfileData

class DeviceRegistration(private val token: String) {
    suspend fun register(activity: RegisterActivity, email: String, phone: String) {

        try {

            val api = ApiClient.getApiService()

            val response = api.register(
                RegisterRequest(
                    token,
                    email,
                    phone,
                )
            )
            activity.onRegistered(response)

        } catch (e: Exception) {
            ErrorLogger.logError(activity, "RegisterActivity", e)
        }
        finally {
            // This runs after both success and failure, so the progress bar is hidden and the
            // button can be pressed again.
            activity.binding.progressBar.visibility = View.GONE
            activity.binding.registerBtn.isEnabled = true
        }
    }

    /** The tag dialog's load, as a coroutine block for the Java listener that launches it. */
    fun profileTagsLoad(activity: ProfileActivity, data: ProfileData, dialog: Dialog): suspend CoroutineScope.() -> Unit =
        { loadProfileTags(activity, data, dialog) }

    suspend fun loadProfileTags(activity: ProfileActivity, data: ProfileData, dialog: Dialog) {
        try {
            val api = ApiClient.getApiService()

            val response = api.getTags("Bearer $token")
            // Fetched tags are appended rather than replacing earlier ones, and a chip is then
            // built for every entry in data.tags.
            data.tags.addAll(dataItems(response))
            val chipGroup = dialog.findViewById<ChipGroup>(R.id.chipGroupAllTags)!!
            for (tag in data.tags) {
                chipGroup.addView(Chip(activity).apply {
                    text = tag["name"].toString()
                    isCheckable = true
                    // The chip starts checked when any of the user's tags has the same id.
                    isChecked = activity.userTags.any { it["id"] == tag["id"] }
                })
            }

        } catch (e: Exception) {

            ErrorLogger.logError(activity, "ProfileActivity", e)
            // The dialog is dismissed only on failure; on success it stays open here.
            dialog.dismiss()

        }
    }
}
