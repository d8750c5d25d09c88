/*
 * Runs one of two content-list actions as a coroutine: kind 0 signs in through the activity's auth
 * manager, and any other kind verifies the device, downloads the test content on the IO dispatcher
 * and opens it in the reader. Progress and failures are reported through the activity's showStatus
 * and showError, and each outcome ends by clearing the loading state. contentLoad builds a fresh
 * ContentLoader for every launch, so nothing carries over between clicks.
 */
package app.loading

import android.content.Intent
import android.util.Log
import app.coroutine.login
import app.util.ErrorLogger
import com.mdarasa.publisher.content.ContentListActivity
import com.mdarasa.publisher.content.ReaderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The loader's work as a coroutine block, for the Java click listener that launches it. */
fun contentLoad(activity: ContentListActivity, kind: Int): suspend CoroutineScope.() -> Unit =
    { ContentLoader(activity, kind).load() }

private class ContentLoader(private val activity: ContentListActivity, private val kind: Int) {
    suspend fun load() {
        // Example: kind 0 matches KIND_LOGIN and signs in, while 1, -1 or any other value falls
        // through to the device check and download.
        when (kind) {
            KIND_LOGIN -> login()
            else -> verifyAndLoad()
        }
    }

    private suspend fun login() {
        try {
            val result = activity.authManager.login("user@example.com", "PASSWORD_PLACEHOLDER")
            // A failed Result is handled in onFailure, and the catch below handles exceptions
            // thrown out of login itself. Both build the message through ErrorLogger and clear
            // loading.
            result.fold(
                onSuccess = {
                    activity.showStatus("Login successful! Ready to load PDF.")
                    activity.setLoading(false)
                },
                onFailure = { error ->
                    val errorMsg = ErrorLogger.errorMessage(activity, "ContentListActivity", error)
                    activity.showError(errorMsg)
                    activity.setLoading(false)
                }
            )
        } catch (e: Exception) {
            val errorMsg = ErrorLogger.errorMessage(activity, "ContentListActivity", e)
            activity.showError(errorMsg)
            activity.setLoading(false)
        }
    }

    private suspend fun verifyAndLoad() {
        try {
            activity.showStatus("Verifying device...")
            // Only the failure matters here. A successful verification result is discarded and the
            // flow goes on to the download.
            val verifyError = activity.authManager.verifyDevice().exceptionOrNull()
            if (verifyError != null) {
                val errorMsg = ErrorLogger.errorMessage(activity, "ContentListActivity", verifyError)
                activity.showError(errorMsg)
                activity.setLoading(false)
                // Returning early still runs the finally block, so loading is cleared again there.
                return
            }

            activity.showStatus("Loading content...")
            
            // The download runs on the IO dispatcher so the caller's thread is not blocked. The
            // block yields a file or null.
            val pdfFile = withContext(Dispatchers.IO) {
                activity.licenseManager.downloadContent(TestConfig.TEST_CONTENT_ID)
            }

            // A non-null file that is missing on disk counts as a failure, the same as null. It
            // gets the fixed connectivity message rather than one from ErrorLogger.
            if (pdfFile != null && pdfFile.exists()) {
                activity.showStatus("PDF loaded successfully!")
                val intent = Intent(activity, ReaderActivity::class.java).apply {
                    // The reader receives only the absolute path, under the key pdf_file_path.
                    putExtra("pdf_file_path", pdfFile.absolutePath)
                }
                activity.startActivity(intent)
                activity.setLoading(false)
            } else {
                Log.e("ContentListActivity", "PDF file is null or doesn't exist")
                activity.showError("Failed to load PDF. Please check your internet connection and try again.")
            }
        } catch (e: Exception) {
            val errorMsg = ErrorLogger.errorMessage(activity, "ContentListActivity", e)
            activity.showError(errorMsg)
        } finally {
            activity.setLoading(false)
        }
    }

    private companion object {
        const val KIND_LOGIN = 0
    }
}
