/*
 * TimerBase with a shared codec and an atomic counter that starts at -1.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class RetryTimer extends TimerBase {
    public static final TimerCodec CODEC = new RetryTimerCodec();
    public final AtomicLong counter = new AtomicLong(-1);

    public static TimerBase createOrNull(HeaderMap headers, CallData data, long timestamp) {
        CastCheck.check(headers.get(HeaderKeys.TIMER));
        return null;
    }

    @Override
    public final void reset() {
        AtomicLong counter = this.counter;
        // A negative counter becomes its absolute value and a positive one becomes zero: -1 gives
        // 1, 4 gives 0.
        counter.set(Math.max(-counter.get(), 0));
    }
}
