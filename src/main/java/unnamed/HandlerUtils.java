package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Handlers for the loopers the app posts to.
 */
public final class HandlerUtils {

    private HandlerUtils() {
    }

    public static Looper mainLooper() {
        return Looper.getMainLooper();
    }

    public static Handler handlerFor(Looper looper) {
        return new Handler(looper);
    }
}
