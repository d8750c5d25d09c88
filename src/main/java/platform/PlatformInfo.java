package platform;

/** The platform the code runs on. */
public final class PlatformInfo {
    private PlatformInfo() {
    }

    /** The Android SDK level, or null off Android. */
    public static final Integer sdkVersion = readSdkVersion();

    private static Integer readSdkVersion() {
        try {
            // The value is read by reflection so this class still loads and runs off Android.
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer ? (Integer) value : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
