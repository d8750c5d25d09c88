package stubs.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.awt.Graphics2D;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.RenderDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A stand-in for the platform's {@link PdfRenderer} under Robolectric, handing on to Apache
 * PDFBox. Robolectric has no working PdfRenderer (the real constructor fails in
 * FileDescriptor.getOwnerId$), so this shadow loads the document with PDFBox from the bytes behind
 * the descriptor and opens pages as {@link ShadowPdfRendererPage}s, which draw with PDFBox.
 * Registered for every Robolectric run by {@code shadows=} in robolectric.properties.
 *
 * <p>Like the real class it takes ownership of the descriptor (closed by {@link #close()}), throws
 * IOException for a file that is not a PDF and SecurityException for one that needs a password,
 * and allows one open page at a time.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject private PdfRenderer realRenderer;

    private ParcelFileDescriptor input;
    private PDDocument document;
    private PDFRenderer pdfBoxRenderer;
    private PdfRenderer.Page currentPage;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null) {
            throw new NullPointerException("File descriptor cannot be null!");
        }
        this.input = input;
        try {
            document = Loader.loadPDF(readAll(input.getFileDescriptor()));
        } catch (InvalidPasswordException e) {
            closeInput();
            throw new SecurityException("Password required to access document");
        } catch (IOException | RuntimeException e) {
            closeInput();
            throw new IOException("Unable to load the document!", e);
        }
        pdfBoxRenderer = new PDFRenderer(document);
    }

    @Implementation
    protected synchronized int getPageCount() {
        throwIfClosed();
        return document.getNumberOfPages();
    }

    @Implementation
    protected synchronized PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        if (currentPage != null) {
            throw new IllegalStateException("Current page not closed!");
        }
        if (index < 0 || index >= document.getNumberOfPages()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        // Page is a private inner class: its constructor is taken over by ShadowPdfRendererPage.
        currentPage = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer),
                ClassParameter.from(int.class, index));
        return currentPage;
    }

    @Implementation
    protected synchronized void close() {
        // Unlike the platform PdfRenderer, whose close throws IllegalStateException while a page
        // is still open, this stub closes anyway and just forgets that page.
        throwIfClosed();
        try {
            document.close();
        } catch (IOException ignored) {
            // closing an in-memory document does not fail in a way worth reporting
        }
        document = null;
        pdfBoxRenderer = null;
        currentPage = null;
        closeInput();
    }

    // ---- used by ShadowPdfRendererPage ----

    synchronized void throwIfClosed() {
        if (document == null) {
            throw new IllegalStateException("Document already closed");
        }
    }

    synchronized PDPage page(int index) {
        throwIfClosed();
        return document.getPage(index);
    }

    /** Draws page {@code index} onto {@code graphics}, one user-space unit per point. */
    synchronized void draw(int index, Graphics2D graphics, RenderDestination destination)
            throws IOException {
        throwIfClosed();
        pdfBoxRenderer.renderPageToGraphics(index, graphics, 1f, 1f, destination);
    }

    synchronized void pageClosed(PdfRenderer.Page page) {
        if (currentPage == page) {
            currentPage = null;
        }
    }

    // ---- helpers ----

    /**
     * All bytes behind the descriptor, read from offset 0 whatever its current position. The
     * channel is left open on purpose: closing it would close the descriptor, which stays owned by
     * the ParcelFileDescriptor until {@link #close()}.
     */
    private static byte[] readAll(FileDescriptor fd) throws IOException {
        FileChannel channel = new FileInputStream(fd).getChannel();
        ByteBuffer bytes = ByteBuffer.allocate(Math.toIntExact(channel.size()));
        while (bytes.hasRemaining() && channel.read(bytes, bytes.position()) > 0) {
            // keep reading
        }
        return Arrays.copyOf(bytes.array(), bytes.position());
    }

    private void closeInput() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException | RuntimeException ignored) {
                // the real class closes its input quietly too
            }
            input = null;
        }
    }
}
