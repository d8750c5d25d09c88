package stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.RenderDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * A stand-in for the platform's {@link PdfRenderer.Page} under Robolectric, handing on to Apache
 * PDFBox through the document held by {@link ShadowPdfRenderer}.
 *
 * <p>Sizes are in points (1/72 inch), cut to whole numbers, from the crop box and turned with the
 * page's rotation, as pdfium reports them. {@code render} draws the page with PDFBox and writes the
 * result into the Bitmap with {@code setPixels}. Like the real renderer it paints over what the
 * bitmap already holds and adds no background of its own: where the page draws nothing, the
 * bitmap's pixels stay as they were (transparent for a fresh bitmap). With no transform the page is
 * scaled to fill the clip (the whole bitmap when there is no clip). Works in both the LEGACY and
 * NATIVE graphics modes, as it only uses getPixels/setPixels.
 */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {

    @RealObject private PdfRenderer.Page realPage;

    private ShadowPdfRenderer document;
    private int index;
    private int width;
    private int height;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.document = Shadow.extract(renderer);
        this.index = index;
        PDPage page = document.page(index);
        PDRectangle box = page.getCropBox();
        boolean sideways = page.getRotation() % 180 != 0;
        width = (int) (sideways ? box.getHeight() : box.getWidth());
        height = (int) (sideways ? box.getWidth() : box.getHeight());
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
        throwIfClosed();
        if (destination == null) {
            throw new NullPointerException("Destination bitmap cannot be null");
        }
        if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("Unsupported pixel format");
        }
        if (transform != null && !transform.isAffine()) {
            throw new IllegalArgumentException("Transform not affine");
        }
        if (renderMode != PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                && renderMode != PdfRenderer.Page.RENDER_MODE_FOR_PRINT) {
            throw new IllegalArgumentException("Unsupported render mode");
        }
        int w = destination.getWidth();
        int h = destination.getHeight();
        int left = clip != null ? clip.left : 0;
        int top = clip != null ? clip.top : 0;
        int right = clip != null ? clip.right : w;
        int bottom = clip != null ? clip.bottom : h;
        if (left < 0 || top < 0 || right > w || bottom > h) {
            throw new IllegalArgumentException("destClip not in bounds");
        }

        // Page space (points, origin top left) to bitmap pixels.
        AffineTransform pageToBitmap;
        if (transform == null) {
            pageToBitmap = AffineTransform.getTranslateInstance(left, top);
            pageToBitmap.scale((right - left) / (double) width, (bottom - top) / (double) height);
        } else {
            float[] v = new float[9];
            transform.getValues(v);
            pageToBitmap = new AffineTransform(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y],
                    v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]);
        }

        // The page alone, on a transparent layer (PDFBox clears the page area with the background
        // colour first, so that is made transparent).
        BufferedImage layer = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = layer.createGraphics();
        try {
            g.setBackground(new Color(0, 0, 0, 0));
            g.transform(pageToBitmap);
            document.draw(index, g, renderMode == PdfRenderer.Page.RENDER_MODE_FOR_PRINT
                    ? RenderDestination.PRINT : RenderDestination.VIEW);
        } catch (IOException e) {
            throw new UncheckedIOException("PDFBox could not render page " + index, e);
        } finally {
            g.dispose();
        }

        // Laid over the bitmap's current pixels inside the clip, then written back.
        int[] pixels = new int[w * h];
        destination.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, pixels, 0, w);
        Graphics2D o = out.createGraphics();
        try {
            o.setClip(left, top, right - left, bottom - top);
            o.drawImage(layer, 0, 0, null);
        } finally {
            o.dispose();
        }
        out.getRGB(0, 0, w, h, pixels, 0, w);
        destination.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    @Implementation
    protected void close() {
        document.throwIfClosed();
        throwIfClosed();
        document.pageClosed(realPage);
        index = -1;
    }

    private void throwIfClosed() {
        if (index == -1) {
            throw new IllegalStateException("Page already closed");
        }
    }
}
