package pdf;

/**
 * The reader's open document and its page flip: the PdfRenderer of the open file, the page view
 * that flips and the action that runs when the flip ends.
 */
public final class PdfRendererHelper {
    /**
     * All three fields are typed Object; the reader casts renderer to PdfRenderer, so any other
     * value there fails that cast.
     */
    public Object renderer;
    public Object view;
    public Object callback;
}
