/*
 * Each function uses its receiver string to fill one screen. The reader treats it as a PDF path:
 * it opens the file into the activity's renderer and shows page 0. The others prefix it with
 * "Bearer ", call the API service and pass the result to the screen. Exceptions in each try block
 * are caught: the reader reports them through showError, and the others through ErrorLogger.
 * Progress state is cleared in finally blocks, except in loadProfile.
 */
package app.loading

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.View

import app.api.ApiClient
import app.api.getPayments
import app.api.getSubscriptions
import app.api.getUserTags
import app.util.ErrorLogger

import com.mdarasa.publisher.content.ReaderActivity
import com.mdarasa.publisher.home.HomeActivity
import com.mdarasa.publisher.payments.PaymentHistoryActivity
import com.mdarasa.publisher.profile.ProfileActivity
import com.mdarasa.publisher.subscriptions.SubscriptionsActivity

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async load continuations for each screen, as top-level suspend functions taking the file path or token as receiver and the screen as argument. */

suspend infix fun String.loadReader(activity: ReaderActivity) {
    try {
        val pdfFile = File(this)
        // A missing file returns early, but the finally block still runs, so loading is switched
        // off.
        if (!pdfFile.exists()) {
            activity.showError("PDF file not found")
            return
        }

        // Open the document off the main thread
        withContext(Dispatchers.IO) {
            val descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            // If the constructor fails, the descriptor is closed before the rethrow; on success
            // the renderer takes ownership of it.
            activity.pdfRenderer = try { PdfRenderer(descriptor) } catch (e: Exception) { descriptor.close(); throw e }
            activity.pageCount = activity.pdfRenderer!!.pageCount
        }

        // pageCount was set inside the IO block, so a zero-page document is reported here instead
        // of showing page 0.
        if (activity.pageCount > 0) {
            activity.showPage(0)
        } else {
            activity.showError("Failed to load PDF: No pages found")
        }
    } catch (e: Exception) {
        // This also catches the rethrown renderer error and appends its message.
        activity.showError("Error loading PDF: ${e.message}")
    } finally {
        activity.setLoading(false)
    }
}

suspend infix fun String.loadHome(activity: HomeActivity) {
    try {
        val token = "Bearer $this"
        // The publications are shown; failures are only logged, and the progress bar is hidden either
        // way.
        activity.showPublications(ApiClient.getApiService().getPublications(token))
    } catch (e: Exception) {
        ErrorLogger.logError(activity, "HomeActivity", e)
    } finally {
        activity.binding.progressBar.visibility = View.GONE
    }
}

suspend infix fun String.loadPaymentHistory(activity: PaymentHistoryActivity) {
    try {
        val token = "Bearer $this"
        activity.showPayments(ApiClient.getApiService().getPayments(token))
    } catch (e: Exception) {
        ErrorLogger.logError(activity, "PaymentHistoryActivity", e)
    } finally {
        activity.binding.progressBar.visibility = View.GONE
    }
}

suspend infix fun String.loadProfile(activity: ProfileActivity) {
    try {
        val token = "Bearer $this"
        activity.showTags(ApiClient.getApiService().getUserTags(token))
    } catch (e: Exception) {
        // There is no finally here, so no progress bar is hidden.
        ErrorLogger.logError(activity, "ProfileActivity", e)
    }
}

suspend infix fun String.loadSubscriptions(activity: SubscriptionsActivity) {
    try {
        val token = "Bearer $this"
        // Only the first page of up to 20 subscriptions is requested.
        activity.showSubscriptions(ApiClient.getApiService().getSubscriptions(token, page = 1, perPage = 20))
    } catch (e: Exception) {
        ErrorLogger.logError(activity, "SubscriptionsActivity", e)
    } finally {
        activity.binding.progressBar.visibility = View.GONE
    }
}
