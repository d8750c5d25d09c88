package functions;

/** Work that runs once and returns its result. */
public interface Action {
    Object run();
}
