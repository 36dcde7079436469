/*
 * ExoPlayer helper constants plus millisecond and microsecond conversions. Both conversions pass
 * two special values, Long.MIN_VALUE + 1 and Long.MIN_VALUE, through unchanged.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;
import java.util.UUID;

public abstract class MediaUtil {

    public static final int BUFFER_SIZE = Util.SDK_INT < 23 ? 1020 : 6396;
    public static final UUID UUID_NIL = new UUID(0L, 0L);
    public static final UUID FIRST_SCHEME_UUID = new UUID(1186680826959645954L, -5988876978535335093L);
    public static final UUID SECOND_SCHEME_UUID = new UUID(-2129748144642739255L, 8654423357094679310L);
    public static final UUID THIRD_SCHEME_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
    public static final UUID FOURTH_SCHEME_UUID = new UUID(-7348484286925749626L, -6083546864340672619L);

    /**
     * Example: 1500 ms becomes 1500000 us, while either special value is returned as it is.
     */
    public static long msToUs(long timeMs) {
        if (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) {
            return timeMs;
        }
        return timeMs * 1000L;
    }

    public static long usToMs(long timeUs) {
        if (timeUs == -9223372036854775807L || timeUs == Long.MIN_VALUE) {
            return timeUs;
        }
        // Integer division truncates toward zero: 1999 us gives 1 ms, and -1999 us gives -1 ms.
        return timeUs / 1000L;
    }
}
