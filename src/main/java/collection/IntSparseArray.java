package collection;

/** Stored entries: the first size slots of values hold them. */
public final class IntSparseArray {
    /**
     * size must not exceed values.length; it starts at 0 over an empty array.
     */
    public int size;
    public Object[] values = new Object[0];
}
