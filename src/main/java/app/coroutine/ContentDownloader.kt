/*
 * Wraps three steps used by the reader screens: checking that the stored login and device still
 * pass the server's device check, turning one page of an already opened PDF into a bitmap, and
 * fetching content 1 into the activity's cache directory as a PDF file. checkAuth reports failures
 * through a Result, while downloadContent throws them, so callers must handle the two styles
 * differently. Error text in both is built by ErrorLogger, and the bearer token and device id come
 * from the caller's AuthManager.
 */
package app.coroutine

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.util.Log
import com.mdarasa.publisher.content.ContentListActivity
import com.mdarasa.publisher.content.ReaderActivity
import java.io.File
import java.io.FileOutputStream
import app.api.DeviceRequest
import app.auth.AuthManager
import app.auth.LicenseManager
import app.util.ErrorLogger
import app.json.JsonParser
import retrofit2.HttpException

class ContentDownloader {

    /**
     * Returns a failure without any network call when no token is stored. Otherwise it sends the
     * device id and model name to verifyDevice and wraps the response. HTTP errors and other
     * exceptions both become failures carrying ErrorLogger's message instead of being thrown.
     */
    suspend fun checkAuth(authManager: AuthManager): Result<Any> {

        return try {
            val token = authManager.token()

            if (token == null) {
                return Result.failure(Exception("Not logged in"))
            }

            val deviceId = authManager.deviceId()

            val deviceName = Build.MODEL ?: "Android Device"

            val response = authManager.api.verifyDevice("Bearer $token", DeviceRequest(deviceId, deviceName))

            Result.success(response)

        } catch (e: HttpException) {

            Result.failure(Exception(ErrorLogger.httpErrorMessage(e, "AuthManager", authManager.context)))

        } catch (e: Exception) {

            Result.failure(Exception(ErrorLogger.errorMessage(authManager.context, "AuthManager", e)))

        }
    }

    /**
     * Returns null when the helper has no renderer or openPage yields null. Otherwise the bitmap
     * matches the page size, so a 612 by 792 page becomes a 612x792 ARGB_8888 bitmap of 1,938,816
     * bytes at 4 bytes per pixel.
     */
    suspend fun renderPage(activity: ReaderActivity, page: Int): Bitmap? {
        val renderer = activity.pdfRendererHelper.renderer as PdfRenderer? ?: return null

        val currentPage = renderer.openPage(page) ?: return null

        val bitmap = Bitmap.createBitmap(
            currentPage.width,
            currentPage.height,
            Bitmap.Config.ARGB_8888
        )

        currentPage.render(
            bitmap,
            null,
            null,
            PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
        )

        // PdfRenderer allows only one open page at a time, so the page must be closed before the
        // next renderPage call opens another.
        currentPage.close()

        return bitmap
    }

    /**
     * Writes content 1 for the current token and device to content_1.pdf in the cache directory,
     * replacing any earlier copy, and returns that file. Every failure inside the try, including
     * the missing login, leaves through the last catch as a plain Exception carrying ErrorLogger's
     * message.
     */
    suspend fun downloadContent(licenseManager: LicenseManager): File {
        val manager = licenseManager.authManager
        // This cast runs before the try, so a context that is not a ContentListActivity throws
        // ClassCastException straight to the caller.
        val context = licenseManager.context as ContentListActivity
        try {
            // First, verify authentication
            val token = manager.token()
            if (token == null) {
                throw Exception("Not logged in. Please login first.")
            }

            // Get device ID
            val deviceId = manager.deviceId()

            // Log the request details for debugging
            Log.d("LicenseManager", "Requesting content ID: 1")
            Log.d("LicenseManager", "Device ID: $deviceId")
            Log.d("LicenseManager", "Auth token present: ${!token.isBlank()}")

            // Make API call
            val response = try {
                licenseManager.api.getContent(
                    "Bearer $token",
                    deviceId,
                    1
                )
            } catch (e: HttpException) {
                // Extract detailed error information
                val errorBody = e.response()?.errorBody()?.string()
                // The error body is read once above and reused below, because a response body
                // stream can be consumed only once.
                val requestUrl = e.response()?.raw()?.request?.url?.toString() ?: "unknown"
                Log.e("LicenseManager", "HTTP Error ${e.code()} for content ID: 1")
                Log.e("LicenseManager", "Request URL: $requestUrl")
                Log.e("LicenseManager", "Error response body: $errorBody")
                Log.e("LicenseManager", "Error message: ${e.message()}")

                // For example, a 500 response with the body "oops" becomes "HTTP 500: oops", and a
                // 403 is refined from the error body.
                val message = when (e.code()) {
                    401 -> "Authentication failed. Please login again."
                    403 -> {
                        var parsedError = "Access denied"

                        // Try to parse error body for more specific message
                        if (errorBody != null) {
                            try {
                                // If the body is not a JSON object or has no string message field,
                                // the failure is swallowed and "Access denied" is kept.
                                val errorJson = JsonParser().parse(errorBody) as Map<*, *>
                                val errorMessage = errorJson["message"] as? String
                                if (errorMessage != null) {
                                    parsedError = errorMessage
                                }
                            } catch (_: Exception) {
                            }
                        }

                        // Check for common error patterns in the parsed error
                        when {
                            // Matches are case-insensitive substrings checked in order, so a
                            // message that contains both phrases yields the device text.
                            parsedError.contains("Device not registered", ignoreCase = true) ->
                                "Device not registered. Please verify device first."
                            parsedError.contains("No active subscription", ignoreCase = true) ->
                                "No active subscription. Please purchase or subscribe to access this content."
                            parsedError.contains("need to purchase", ignoreCase = true) ->
                                "This content requires purchase. Please purchase it first."
                            else -> parsedError
                        }
                    }
                    404 -> {
                        val details = "Content not found (ID: 1). Please verify the content exists and you have access."
                        Log.e("LicenseManager", "404 Not Found - Content ID 1 does not exist or endpoint is wrong")
                        Log.e("LicenseManager", "Check if endpoint '/api/get-content/{id}' is correct in your Laravel API")
                        details
                    }
                    else -> "HTTP ${e.code()}: ${errorBody ?: e.message()}"
                }

                // The outer generic catch takes this Exception and passes its message through
                // ErrorLogger before rethrowing it.
                throw Exception(message)
            }

            val body = response

            val file = File(context.cacheDir, "content_1.pdf")

            // The body is streamed straight to disk, and use closes both streams even if copying
            // fails.
            body.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }

            return file
        } catch (e: HttpException) {
            throw Exception(ErrorLogger.httpErrorMessage(e, "LicenseManager", context))
        } catch (e: Exception) {
            val errorMsg = ErrorLogger.errorMessage(context, "LicenseManager", e)
            throw Exception(errorMsg)
        }
    }
}
