package holder;

/** Holds the object that waits for a font; CancelableFontCallback reads it as a widget.FontTarget. */
public abstract class FontHolder {
    /**
     * The field is typed Object; a value that is not a widget.FontTarget makes the reader's cast
     * throw ClassCastException.
     */
    public Object target;
}
