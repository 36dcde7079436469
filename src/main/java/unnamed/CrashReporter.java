package unnamed;

/**
 * Stand-in for the crash-report upload SDK that App starts after ACRA: it keeps the listener and
 * takes start(), but reaches no service, so no listener method is ever called.
 */
public class CrashReporter {
    public volatile static CrashReporter instance;
    public CrashListener listener;

    public interface CrashListener {
        void onSuccess(Throwable error);

        void onFailed(Throwable error);

        void onSendError(Throwable error);

        void onStartError(Throwable error);
    }

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    public void setListener(CrashListener listener) {
        this.listener = listener;
    }

    public void start() {
    }
}
