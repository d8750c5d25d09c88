/*
 * Opens the PDF whose path comes in the pdf_file_path extra and shows it one page at a time.
 * PdfRendererHelper is the state shared with the helpers: it holds the open PdfRenderer and,
 * during a flip, the page view and the ReaderPageAction for the target page. The navigation
 * buttons share ReaderNavigationClickListener, told apart by index 0 to 3, and touches on the page
 * feed a ScaleGestureDetector for pinch zoom.
 */
package com.mdarasa.publisher.content

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.view.ScaleGestureDetector
import android.view.View
import app.auth.AuthManager
import app.loading.AnimatorCallback
import app.loading.PageFlipSoundManager
import app.loading.ReaderNavigationClickListener
import app.loading.ReaderPageAction
import app.loading.ReaderPinchZoomListener
import app.loading.ReaderTouchListener
import app.loading.loadReader
import app.loading.showRenderedPage
import com.mdarasa.publisher.R
import com.mdarasa.publisher.ScreenActivity
import databinding.ActivityReaderBinding
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.launch
import pdf.PdfRendererHelper

/** Shows the downloaded PDF page by page, with a page-flip animation, sound and pinch zoom. */
class ReaderActivity : ScreenActivity() {
    lateinit var authManager: AuthManager
    lateinit var soundManager: PageFlipSoundManager
    lateinit var binding: ActivityReaderBinding
    @JvmField val pdfRendererHelper = PdfRendererHelper()
    /**
     * The helper stores the renderer untyped, and the getter casts it back, so anything other than
     * a PdfRenderer or null stored there throws ClassCastException.
     */
    var pdfRenderer: PdfRenderer?
        get() = pdfRendererHelper.renderer as PdfRenderer?
        set(value) {
            pdfRendererHelper.renderer = value
        }
    @JvmField var currentPage = 0
    @JvmField var pageCount = 0
    @JvmField var isAnimating = false
    @JvmField var zoomScale = 1.0f
    /**
     * Guards showPage: while it stays true, any further showPage call returns at once, so only one
     * render is launched at a time.
     */
    var rendering = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authManager = AuthManager(this)
        soundManager = PageFlipSoundManager(this)
        binding = ActivityReaderBinding(layoutInflater)
        setContentView(binding.root)
        binding.homeButton.setOnClickListener(ReaderNavigationClickListener(this, 0))
        binding.soundButton.setOnClickListener(ReaderNavigationClickListener(this, 1))
        binding.prevButton.setOnClickListener(ReaderNavigationClickListener(this, 2))
        binding.nextButton.setOnClickListener(ReaderNavigationClickListener(this, 3))
        val zoomDetector = ScaleGestureDetector(this, ReaderPinchZoomListener(this, IntRef(), IntRef()))
        binding.pageImage.setOnTouchListener(ReaderTouchListener(0, zoomDetector))
        updateSoundButton()
        // Runs before any PDF is loaded. With currentPage 0 and pageCount 0, both prev and next
        // start disabled (0 > 0 and 0 < -1 are both false).
        updateControls(this)
        setLoading(true)
        // A missing extra becomes an empty path, which is passed on as it is.
        scope.launch { intent.getStringExtra("pdf_file_path").orEmpty() loadReader this@ReaderActivity }
    }

    override fun onDestroy() {
        pdfRenderer?.close()
        super.onDestroy()
    }

    fun showPage(page: Int) {
        // isAnimating is cleared before the rendering check, so it is false even when this call is
        // skipped.
        isAnimating = false
        if (rendering) return
        rendering = true
        setLoading(true)
        scope.launch { showRenderedPage(this@ReaderActivity, page) }
    }

    /** Turns the page away, then shows the new one when the flip ends; plays the flip sound. */
    fun flipToPage(page: Int, forward: Boolean) {
        isAnimating = true
        soundManager.play()
        val view = binding.pageImage
        pdfRendererHelper.view = view
        pdfRendererHelper.callback = ReaderPageAction(this, page)
        // A forward flip pivots on the left edge and turns to -90 degrees, a backward one on the
        // right edge to +90, so either way the page ends edge-on.
        view.pivotX = if (forward) 0f else view.width.toFloat()
        ObjectAnimator.ofFloat(view, View.ROTATION_Y, 0f, if (forward) -90f else 90f).apply {
            duration = FLIP_MILLIS
            // The view and ReaderPageAction are stored in the helper before start(), and the
            // listener receives that same helper.
            addListener(AnimatorCallback(0, pdfRendererHelper))
            start()
        }
    }

    fun updateSoundButton() {
        // Sound counts as on when nothing is stored under the key.
        val on = soundManager.prefs.getBoolean(soundManager.enabledKey, true)
        binding.soundButton.text = getString(if (on) R.string.sound_on else R.string.sound_off)
    }

    fun showError(message: String) {
        binding.errorText.text = message
        binding.errorText.visibility = View.VISIBLE
    }

    fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmField val INIT_FLAG = 0
        private const val FLIP_MILLIS = 300L

        /** The page on white paper: a rendered PDF page is transparent where nothing is drawn. */
        @JvmStatic fun prepareBitmap(activity: ReaderActivity, bitmap: Bitmap): Bitmap {
            // The source bitmap is left as it is; the caller gets a new ARGB_8888 bitmap of the
            // same size.
            val page = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            Canvas(page).apply {
                drawColor(Color.WHITE)
                drawBitmap(bitmap, 0f, 0f, null)
            }
            return page
        }

        @JvmStatic fun updateControls(activity: ReaderActivity) {
            activity.binding.prevButton.isEnabled = activity.currentPage > 0
            // Next is enabled only below the last index: with pageCount 5, pages 0 to 3 enable it
            // and page 4 does not.
            activity.binding.nextButton.isEnabled = activity.currentPage < activity.pageCount - 1
        }

        @JvmStatic fun updateNavigation(activity: ReaderActivity) {
            // currentPage is zero-based, so page 0 of 5 is shown with 1 and 5 in the
            // page_indicator format.
            activity.binding.pageIndicator.text = activity.getString(R.string.page_indicator, activity.currentPage + 1, activity.pageCount)
        }
    }
}
