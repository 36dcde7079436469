package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the push service client: it keeps the listeners and takes the calls, but reaches
 * no push service, so nothing registers and no token ever comes back (fetchToken answers null).
 */
public class PushManager {
    public volatile static PushManager instance;
    public final CopyOnWriteArrayList<PushEventListener> listeners = new CopyOnWriteArrayList<>();

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public void addListener(PushEventListener listener) {
        listeners.add(listener);
    }

    public void register(Context context) {
        if (LogSettings.isEnabled()) {
            Logger2.debug(PushManager.class.getSimpleName(), "no push service to register with");
        }
    }

    public void fetchToken(Context context, PushTokenCallback callback) {
        callback.onToken(null);
    }
}
