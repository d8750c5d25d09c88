/*
 * Renders one page of the reader's document on the IO dispatcher, stamps a translucent licence
 * line near its bottom and shows it in the reader's image view. After a successful render it
 * resets zoom and scroll, sizes the view to the bitmap, and then updates the reader's current
 * page, controls and navigation. Whether the render succeeds, returns null or throws, the reader's
 * loading and rendering flags are cleared at the end.
 */
package app.loading

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.Log
import app.coroutine.ContentDownloader
import com.mdarasa.publisher.content.ReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the given page of the reader's document, rendered off the main thread. */
suspend fun showRenderedPage(readerActivity: ReaderActivity, pageIndex: Int) = PageRenderer(readerActivity, pageIndex).render()

private class PageRenderer(private val readerActivity: ReaderActivity, private val pageIndex: Int) {
    suspend fun render() {
        try {
            // A null bitmap means rendering failed. It is reported without touching the page
            // already on screen.
            val bitmap = withContext(Dispatchers.IO) {
                ContentDownloader().renderPage(readerActivity, pageIndex)
            }
            
            if (bitmap != null) {
                val processedBitmap = ReaderActivity.prepareBitmap(readerActivity, bitmap)
                // Canvas can draw only into a mutable bitmap, so the processed bitmap is copied as
                // ARGB_8888 before the text is drawn.
                val mutableBitmap = processedBitmap.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = Canvas(mutableBitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    // Alpha 136 of 255 makes the white text about 53 percent opaque.
                    color = Color.argb(136, 255, 255, 255)
                    textSize = 40f
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                }
                // The baseline sits 40 pixels above the bottom edge. On a page 1200 pixels high,
                // the text is drawn at y = 1160 and x = 20.
                canvas.drawText("Licensed to test_user", 20f, mutableBitmap.height - 40f, paint)
                // Zoom and both scroll offsets are reset before the new image goes in, so a new
                // page opens at 1.0 from the top-left corner.
                readerActivity.zoomScale = 1.0f
                readerActivity.binding.horizontalScroll.scrollTo(0, 0)
                readerActivity.binding.verticalScroll.scrollTo(0, 0)
                readerActivity.binding.pageImage.setImageBitmap(mutableBitmap)
                // The layout params take the bitmap's pixel size, and requestLayout applies the
                // change.
                readerActivity.binding.pageImage.layoutParams.width = mutableBitmap.width
                readerActivity.binding.pageImage.layoutParams.height = mutableBitmap.height
                readerActivity.binding.pageImage.requestLayout()
                Log.d("ReaderActivity", "Image view size set to: ${mutableBitmap.width}x${mutableBitmap.height}")
                // currentPage changes only after the image is shown, so the controls and
                // navigation updated next see the page that is on screen.
                readerActivity.currentPage = pageIndex
                ReaderActivity.updateControls(readerActivity)
                ReaderActivity.updateNavigation(readerActivity)
            } else {
                readerActivity.showError("Failed to render page")
            }
        } catch (e: Exception) {
            readerActivity.showError("Error displaying page: ${e.message}")
        } finally {
            readerActivity.setLoading(false)
            readerActivity.rendering = false
        }
    }
}
