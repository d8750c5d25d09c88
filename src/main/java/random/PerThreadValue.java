package random;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import util.TimeZones;

/**
 * One thread-local slot per kind; each thread gets its own value, so the non-thread-safe Random or
 * SimpleDateFormat is never shared between threads.
 */
public final class PerThreadValue extends ThreadLocal {
    public final int kind;

    public PerThreadValue(int kind) {
        this.kind = kind;
    }

    // Kind 0 gives each thread its own Random; any other kind gives a GMT date format.
    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return new Random();
            default:
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Strict parsing rejects out-of-range fields such as day 32 instead of rolling
                // them over.
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(TimeZones.GMT);
                return simpleDateFormat;
        }
    }
}
