package app.coroutine

import android.app.Dialog
import android.view.View
import com.mdarasa.publisher.auth.RegisterActivity
import com.mdarasa.publisher.profile.ProfileActivity
import app.api.ApiClient
import app.api.RegisterRequest
import app.drawer.ErrorLogger
import app.profile.ProfileData

class DeviceRegistration(private val token: String) {
    suspend fun registerRegisterActivity(activity: RegisterActivity, page: String, email: String) {

        try {

            val api = ApiClient.getApiService()

            api.register(
                RegisterRequest(
                    token,
                    page,
                    email,
                )
            )

        } catch (e: Exception) {
            // Errors are reported, not rethrown, so the caller never sees the failure.
            ErrorLogger.reportError(activity, "RegisterActivity", e)
        }
        finally {
            activity.binding.progressBar.visibility = View.GONE
            activity.binding.registerBtn.isEnabled = true
        }
    }

    suspend fun loadProfileTags(activity: ProfileActivity, data: ProfileData, loader: Dialog) {
        try {
            val api = ApiClient.getApiService()

            val response = api.getTags("Bearer $token")

        } catch (e: Exception) {

            ErrorLogger.reportError(activity, "ProfileActivity", e)
            // The loader is dismissed only on failure; on success it stays open here.
            loader.dismiss()

        }
    }
}
