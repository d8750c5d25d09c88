package platformrandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.RandomProvider;

/** Hands out the platform's own per-thread Random. */
public final class PlatformRandomProvider extends RandomProvider {
    @Override
    public Random getRandom() {
        // Keep the result on the calling thread; its setSeed throws UnsupportedOperationException.
        return ThreadLocalRandom.current();
    }
}
