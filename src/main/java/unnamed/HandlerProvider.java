package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of the main thread, where an image reader's listener is called.
 */
public abstract class HandlerProvider {
    private static volatile Handler handler;

    public static Handler get() {
        if (handler == null) {
            synchronized (HandlerProvider.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
