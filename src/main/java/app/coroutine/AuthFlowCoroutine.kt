/*
 * Extension functions run sign-in and subscription payment checks from coroutines. login calls the
 * API, then device verification, and turns failures into a Result carrying a message. performLogin
 * consumes that Result, chains onLoggedIn, and either opens the home screen or restores the login
 * controls. pollPaymentStatus retries a tag fetch every five seconds until one call succeeds or
 * the scope stops.
 */
package app.coroutine

import android.content.Intent
import android.util.Log
import android.view.View
import app.api.ApiClient
import app.api.LoginRequest
import app.api.getUserTags
import app.auth.AuthManager
import app.util.ErrorLogger
import com.mdarasa.publisher.auth.LoginActivity
import com.mdarasa.publisher.home.HomeActivity
import com.mdarasa.publisher.subscriptions.SubscriptionsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// ── AuthManager extensions ────────────────────────────────────────────────

suspend fun AuthManager.login(email: String, password: String): Result<Unit> {
    return try {
        val request  = LoginRequest(email, password)
        val response = api.login(request)
        // The device check runs only after the API call succeeds; its failure exits login through
        // the return below.
        val deviceResult = verifyDevice(response)
        deviceResult.exceptionOrNull()?.let {
            Log.e("AuthManager", "Device verification failed: ${it.message}")
            return Result.failure(Exception("Device verification failed: ${it.message}"))
        }
        Result.success(Unit)
    } catch (e: retrofit2.HttpException) {
        // HttpException is caught before the generic Exception branch so it goes through
        // httpErrorMessage; with the order swapped the generic branch would catch it first.
        Result.failure(Exception(ErrorLogger.httpErrorMessage(e, "AuthManager", context)))
    } catch (e: Exception) {
        Result.failure(Exception(ErrorLogger.errorMessage(context, "AuthManager", e)))
    }
}

// ── SubscriptionsActivity extensions ─────────────────────────────────────

suspend fun CoroutineScope.pollPaymentStatus(activity: SubscriptionsActivity, token: String) {
    while (isActive) {
        // Wait between polls; cancellation here is not swallowed by the catch below
        delay(5000L)
        try {
            // The response is not inspected, so any call that returns without throwing ends
            // polling. For example, two failures then a success stop after about 15 seconds.
            ApiClient.getApiService().getUserTags(authHeader = "Bearer $token")
            break
        } catch (e: Exception) {
            // Failures are only logged, so the loop keeps polling.
            android.util.Log.e("SubscriptionsActivity", "Error polling payment status: ${e.message}")
        }
    }
}

// ── LoginActivity extensions ──────────────────────────────────────────────

suspend fun LoginActivity.performLogin(
    email: String,
    password: String
) {
    try {
        val result = authManager.login(email, password)
        // Both failure branches reset the spinner and button, while success finishes the activity.
        result.fold(
            onSuccess  = {
                authManager.onLoggedIn().fold(
                    onSuccess = {
                        startActivity(Intent(this, HomeActivity::class.java))
                        finish()
                    },
                    onFailure = {
                        ErrorLogger.logError(this, "LoginActivity", it)
                        binding.progressBar.visibility = View.GONE
                        binding.loginButton.isEnabled  = true
                    }
                )
            },
            onFailure  = {
                ErrorLogger.logError(this, "LoginActivity", it)
                binding.progressBar.visibility = View.GONE
                binding.loginButton.isEnabled  = true
            }
        )
    } catch (e: Exception) {
        // Reached only when something throws outside the Result callbacks' own handling, such as
        // from the callbacks themselves.
        ErrorLogger.logError(this, "LoginActivity", e)
    } finally {
        // The finally block repeats the reset on every path, including after finish.
        binding.progressBar.visibility = View.GONE
        binding.loginButton.isEnabled  = true
    }
}
