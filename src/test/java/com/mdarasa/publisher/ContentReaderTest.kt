/*
 * Tests the content list and PDF reader screens. load makes a fresh logged-in account, optionally
 * gives it a subscription and runs a hook. It then presses load and waits for the progress bar to
 * hide, and the outcome is read from statusText or the next started activity. openReader passes a
 * file path in the "pdf_file_path" extra and waits for either a page indicator or an error. pdf
 * writes blank PDFs with PDFBox, so reader tests need no server. Paging bounds, the sound toggle,
 * file errors and pinch-zoom limits are checked on the reader.
 */
package com.mdarasa.publisher

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.ToneGenerator
import android.view.ScaleGestureDetector
import android.view.View
import app.api.ApiClient
import app.api.DeviceRequest
import app.api.LoginRequest
import app.loading.ReaderPinchZoomListener
import com.mdarasa.publisher.TestServer.logIn
import com.mdarasa.publisher.TestServer.newAccount
import com.mdarasa.publisher.TestServer.waitFor
import com.mdarasa.publisher.auth.LoginActivity
import com.mdarasa.publisher.content.ContentListActivity
import com.mdarasa.publisher.content.ReaderActivity
import java.io.File
import java.time.Duration
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowToneGenerator

@RunWith(RobolectricTestRunner::class)
class ContentReaderTest {
    private val server = TestServer.server

    /** Logs in a new account, with a subscription when asked, and presses the content screen's load. */
    private fun load(subscribed: Boolean, beforeLoad: (String, String) -> Unit = { _, _ -> }): ContentListActivity {
        val (email, password) = newAccount()
        logIn(email, password)
        if (subscribed) server.grantSubscription(email, "Monthly", 30, "500.00")
        // The hook runs after login and subscription but before the screen exists, so its changes
        // apply to the request load sends.
        beforeLoad(email, password)
        val activity = Robolectric.buildActivity(ContentListActivity::class.java).setup().get()
        activity.binding.loadButton.performClick()
        // The progress bar hides on success and on refusal alike, so one wait serves every
        // outcome.
        waitFor { activity.binding.progressBar.visibility == View.GONE }
        return activity
    }

    private fun openReader(path: String) = Robolectric.buildActivity(ReaderActivity::class.java,
        Intent().putExtra("pdf_file_path", path)).setup().get().also { reader ->
        waitFor { reader.binding.pageIndicator.text.isNotEmpty() || reader.binding.errorText.visibility == View.VISIBLE }
    }

    private fun pdf(pages: Int) = File.createTempFile("doc", ".pdf").also { file ->
        PDDocument().use { doc -> repeat(pages) { doc.addPage(PDPage()) }; doc.save(file) }
    }

    @Test
    fun loadWithoutLoginSendsToLogin() {
        val activity = Robolectric.buildActivity(ContentListActivity::class.java).setup().get()
        activity.binding.loadButton.performClick()
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast())
        // Without a session the refusal is immediate, so no wait is needed; !! fails if no
        // activity was started.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loadWithoutSubscriptionShowsTheRefusal() {
        val activity = load(subscribed = false)
        assertEquals("No active subscription. Please purchase or subscribe to access this content.", activity.binding.statusText.text.toString())
        assertTrue(activity.binding.loadButton.isEnabled)
    }

    @Test
    fun loadOfWithdrawnContentShowsNotFound() {
        // Content 1 is withdrawn for this test only; republishing it in finally restores it even
        // when the assertion fails.
        server.withdrawContent(1)
        try {
            val activity = load(subscribed = true)
            assertEquals("Content not found (ID: 1). Please verify the content exists and you have access.", activity.binding.statusText.text.toString())
        } finally {
            server.republishContent(1)
        }
    }

    @Test
    fun loadFromARefusedDeviceShowsTheDeviceError() {
        val activity = load(subscribed = true) { email, password ->
            runBlocking {
                val api = ApiClient.getApiService()
                val token = (api.login(LoginRequest(email, password)) as Map<*, *>)["token"]
                api.verifyDevice("Bearer $token", DeviceRequest("second-phone", "Phone"))
            }
            TestServer.useDevice("third-phone")
        }
        assertEquals("Device limit reached. Remove a device to continue.", activity.binding.statusText.text.toString())
    }

    @Test
    fun testAccountLoginIsReadyToLoad() {
        val activity = Robolectric.buildActivity(ContentListActivity::class.java).setup().get()
        TestServer.useDevice()
        // No account is prepared here; the test-login button alone must leave the screen logged in
        // and ready.
        activity.binding.testLoginButton.performClick()
        waitFor { activity.binding.testLoginButton.isEnabled }
        assertEquals("Login successful! Ready to load PDF.", activity.binding.statusText.text.toString())
        assertTrue(activity.authManager.isLoggedIn())
    }

    @Test
    fun subscribedLoadOpensTheReaderOnTheFirstPage() {
        val activity = load(subscribed = true)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, intent.component!!.className)
        // The path is the one the list screen put in its intent, and "Page 1 of 3" shows the
        // download has three pages.
        val reader = openReader(intent.getStringExtra("pdf_file_path")!!)
        assertEquals("Page 1 of 3", reader.binding.pageIndicator.text.toString())
        val page = (reader.binding.pageImage.drawable as BitmapDrawable).bitmap
        assertEquals(595, page.width)
        // On the first page only next is enabled.
        assertFalse(reader.binding.prevButton.isEnabled)
        assertTrue(reader.binding.nextButton.isEnabled)
    }

    @Test
    fun nextAndPreviousFlipPagesWithinBoundsAndSoundFollowsTheChoice() {
        val reader = openReader(pdf(2).path)
        // Clearing the tone record means only tones from this test are counted.
        ShadowToneGenerator.reset()
        reader.binding.nextButton.performClick()
        // Advancing the main looper one second lets the page turn run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { reader.binding.progressBar.visibility == View.GONE }
        assertEquals("Page 2 of 2", reader.binding.pageIndicator.text.toString())
        // The turn to page 2 plays exactly one beep while sound is on.
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().single().type())
        reader.binding.nextButton.performClick()
        // On the last page next starts no animation.
        assertFalse(reader.isAnimating)
        // Turning sound off must stop the beep on the next turn.
        reader.binding.soundButton.performClick()
        assertEquals("Sound: off", reader.binding.soundButton.text.toString())
        reader.binding.prevButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { reader.binding.progressBar.visibility == View.GONE }
        // currentPage counts from 0, so 0 is the first page. The count of 1 shows the backward
        // turn made no sound.
        assertEquals(0, reader.currentPage)
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
        reader.binding.prevButton.performClick()
        // On the first page previous starts no animation.
        assertFalse(reader.isAnimating)
    }

    @Test
    fun missingOrEmptyFilesAreReported() {
        assertEquals("PDF file not found", openReader("/no/such.pdf").binding.errorText.text.toString())
        // A missing file and a file with zero pages give different messages.
        assertEquals("Failed to load PDF: No pages found", openReader(pdf(0).path).binding.errorText.text.toString())
    }

    @Test
    fun pinchZoomStaysBetweenHalfAndFiveTimes() {
        val reader = openReader(pdf(1).path)
        // Each IntRef is a fresh holder passed only to build the listener.
        val listener = ReaderPinchZoomListener(reader, IntRef(), IntRef())
        // A detector whose scale factor is fixed stands in for a gesture; onScaleBegin is called
        // before onScale, as in a real pinch.
        fun pinch(factor: Float) = listener.onScale(object : ScaleGestureDetector(reader, listener) {
            override fun getScaleFactor() = factor
        }.also { listener.onScaleBegin(it) })
        pinch(10f)
        // A factor of 10 is capped at 5, so the image is 612 × 5 = 3060 wide.
        assertEquals(5f, reader.zoomScale)
        assertEquals(612 * 5, reader.binding.pageImage.layoutParams.width)
        // The factor of 0.01 takes the scale below the floor, so it stops at 0.5 and the height
        // becomes 792 / 2 = 396.
        pinch(0.01f)
        assertEquals(0.5f, reader.zoomScale)
        assertEquals(792 / 2, reader.binding.pageImage.layoutParams.height)
    }
}
