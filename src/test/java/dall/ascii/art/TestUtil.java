/*
 * A shared polling helper for tests that wait on work done by background threads and delivered
 * through the main looper.
 */
package dall.ascii.art;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

public class TestUtil {
    /**
     * Runs the main looper, moving its clock on 10 ms a turn, while background tasks work, until
     * the condition holds; fails after about 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The condition is checked right after each idle, so results posted by a finished
            // background task are seen in the same turn.
            if (condition.call()) {
                return;
            }
            // Real time must pass too, since background threads run on the wall clock and not on
            // the looper's clock.
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }
}
