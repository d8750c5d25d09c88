/*
 * Gives each calling thread its own Random through a thread-local of kind 0, so no two threads
 * share an instance.
 */
package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class DefaultRandomProvider extends RandomProvider {
    public final PerThreadValue perThreadRandom = new PerThreadValue(0);

    @Override
    public final Random getRandom() {
        Object random = perThreadRandom.get();
        Intrinsics.checkNotNullExpressionValue(random, "get(...)");
        return (Random) random;
    }
}
