/*
 * Abstract base whose subclasses return the Random to use.
 */
package random;

import java.util.Random;

public abstract class RandomProvider extends RandomSource {
    public abstract Random getRandom();

    public RandomProvider() {
        super(0);
    }
}
