package unnamed;

import android.util.Log;

public abstract class AbstractLogBackend extends LogBackendBase {
    public final String name;

    public AbstractLogBackend(String name) {
        this.name = name;
    }

    @Override
    public String getLoggerName() {
        return name;
    }

    @Override
    public void handleError(RuntimeException e, LogEvent event) {
        Log.e("AbstractAndroidBackend", "Internal logging error", e);
    }

}
