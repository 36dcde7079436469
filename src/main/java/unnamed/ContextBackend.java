package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * A {@link LogSink} that writes each entry to the device's log under the app's package name.
 */
public final class ContextBackend implements LogSink {
    private final String tag;

    public ContextBackend(Context context, BackendConfig configuration) {
        this.tag = context.getPackageName();
    }

    @Override
    public void log(LogEntry event) {
        Log.i(tag, String.valueOf(event));
    }
}
