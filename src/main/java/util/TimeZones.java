package util;

import java.util.TimeZone;

/** Time zones used by date formats. */
public final class TimeZones {
    private TimeZones() {
    }

    /**
     * One shared instance; TimeZone is mutable, so callers must not change it.
     */
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");
}
