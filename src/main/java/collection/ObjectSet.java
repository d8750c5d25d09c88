package collection;

/** A set that things can be taken out of. */
public interface ObjectSet {
    boolean remove(Object value);
}
