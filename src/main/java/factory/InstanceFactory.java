package factory;

/** A factory told apart by its kind; ClearableViewModel keeps one as a sentinel. */
public final class InstanceFactory {
    /**
     * This is the only state. equals is not overridden, so two factories with the same kind are
     * still distinct.
     */
    public final int kind;

    public InstanceFactory(int kind) {
        this.kind = kind;
    }
}
