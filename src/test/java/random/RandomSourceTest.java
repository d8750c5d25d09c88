/*
 * Checks that RandomSource.instance is a PlatformRandomProvider returning the calling thread's
 * ThreadLocalRandom, that DefaultRandomProvider gives each thread its own Random reused across
 * calls, and that PerThreadValue(1) supplies a strict SimpleDateFormat.
 */
package random;

import static org.junit.Assert.*;

import java.text.*;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import platformrandom.PlatformRandomProvider;

@RunWith(RobolectricTestRunner.class)
public class RandomSourceTest {
    @Test
    public void providersAndPerThreadValues() throws Exception {
        assertSame(PlatformRandomProvider.class, RandomSource.instance.getClass());
        assertSame(ThreadLocalRandom.current(), RandomSource.instance.getRandom());
        var provider = new DefaultRandomProvider();
        Random[] other = new Random[1];
        var t = new Thread(() -> other[0] = provider.getRandom());
        t.start();
        // join makes the other thread's write to other[0] visible here before the comparisons.
        t.join();
        assertSame(provider.getRandom(), provider.getRandom());
        assertNotSame(provider.getRandom(), other[0]);
        assertNotNull(other[0]);
        var format = (SimpleDateFormat) new PerThreadValue(1).get();
        // 86400000 ms is one day after the epoch; 32 January must throw rather than roll over to
        // February, so the format is not lenient.
        assertEquals(86400000L, format.parse("Fri, 02 Jan 1970 00:00:00 GMT").getTime());
        assertThrows(ParseException.class, () -> format.parse("Sun, 32 Jan 1970 00:00:00 GMT"));
    }
}
