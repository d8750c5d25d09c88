package curve;

/** Maps an animation fraction and a value to a new value. */
public abstract class FractionCurve {
    /**
     * kind is set only in the constructor, so an instance never changes kind.
     */
    public final int kind;

    public FractionCurve(int kind) {
        this.kind = kind;
    }

    public abstract float evaluate(float fraction, float value);
}
