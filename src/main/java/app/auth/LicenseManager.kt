package app.auth

import android.content.Context
import app.api.ApiService
import app.coroutine.ContentDownloader
import java.io.File

/** Fetches licensed content for the logged-in user on this device. */
class LicenseManager(val context: Context, val authManager: AuthManager) {
    /**
     * This reads through authManager on each access rather than holding its own client.
     */
    val api: ApiService get() = authManager.api

    suspend fun downloadContent(contentId: Int): File = ContentDownloader().downloadContent(this)
}
