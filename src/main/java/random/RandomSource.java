/*
 * Holds one shared RandomProvider, chosen once when the class is initialized: a platform provider
 * when the SDK level is unknown or at least 34, otherwise the thread-local default provider.
 */
package random;

import platform.PlatformInfo;

import platformrandom.PlatformRandomProvider;

public abstract class RandomSource {
    public static final RandomProvider instance;

    static {
        RandomProvider provider;
        Integer sdkVersion = PlatformInfo.sdkVersion;
        // Known platform levels below 34 use the thread-local provider.
        if (sdkVersion == null || sdkVersion.intValue() >= 34) {
            provider = new PlatformRandomProvider();
        } else {
            provider = new DefaultRandomProvider();
        }
        instance = provider;
    }

    public RandomSource() {
    }

    public RandomSource(int i) {
    }
}
