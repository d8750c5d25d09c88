package random;

import platform.PlatformInfo;

import platformrandom.PlatformRandomProvider;

/**
 * Holds the process-wide provider, chosen once when the class is first loaded.
 */
public abstract class RandomSource {
    public static final RandomProvider instance;

    static {
        RandomProvider defaultRandomProvider;
        Integer num = PlatformInfo.sdkVersion;
        // Known platform levels below 34 use the thread-local provider.
        if (num == null || num.intValue() >= 34) {
            defaultRandomProvider = new PlatformRandomProvider();
        } else {
            defaultRandomProvider = new DefaultRandomProvider();
        }
        instance = defaultRandomProvider;
    }

    public RandomSource() {
    }

    public RandomSource(int i) {
    }
}
