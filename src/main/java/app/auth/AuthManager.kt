package app.auth

import android.content.Context
import android.content.SharedPreferences
import app.api.ApiClient
import app.api.ApiService
import app.coroutine.ContentDownloader
import com.mdarasa.publisher.R
import java.util.UUID

/** Keeps the login (the server's token) and this device's id, and verifies the device. */
class AuthManager(val context: Context) {
    /**
     * MODE_PRIVATE keeps this file to the app; the token and the device id both live in it.
     */
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)

    val api: ApiService get() = ApiClient.getApiService()

    fun token(): String? = prefs.getString(KEY_TOKEN, null)

    /**
     * This only checks that a token is stored; the server is not asked whether it is still good.
     */
    fun isLoggedIn() = token() != null

    /** A random id made on first use and kept, so the server sees the same device each time. */
    fun deviceId(): String = prefs.getString(KEY_DEVICE_ID, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE_ID, it).apply() }

    /**
     * Registers this device with the server. After a login, the token of its response is kept
     * first, and dropped again when the server refuses the device.
     */
    suspend fun verifyDevice(loginResponse: Any? = null): Result<Any> {
        // A response that is not a map, or has no string "token", leaves the stored token as it
        // is.
        val token = (loginResponse as? Map<*, *>)?.get("token") as? String
        // The token is saved before checkAuth runs, so a check that reads the stored token sees
        // the new one.
        if (token != null) prefs.edit().putString(KEY_TOKEN, token).apply()
        val result = ContentDownloader().checkAuth(this)
        // Only a token this call stored is removed; a failed check without a login response keeps
        // the existing token.
        if (token != null && result.isFailure) prefs.edit().remove(KEY_TOKEN).apply()
        return result
    }

    fun onLoggedIn(): Result<Unit> =
        if (isLoggedIn()) Result.success(Unit) else Result.failure(IllegalStateException(context.getString(R.string.error_no_token)))

    private companion object {
        const val KEY_TOKEN = "auth_token"
        const val KEY_DEVICE_ID = "device_id"
    }
}
