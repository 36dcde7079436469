/*
 * Reports time since boot in nanoseconds, but only at millisecond resolution.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedRealtimeTicker extends NanoClock {
    @Override
    public final long nowNanos() {
        return SystemClock.elapsedRealtime() * 1000000L;
    }
}
