package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static final ToastUtils instance;

    public static final void showToast(Context context, String msg, int duration) {
        NullChecks.checkParameterNotNull(context, "context");

        try {
            Toast.makeText(context, msg, duration).show();
        } catch (RuntimeException e) {
            CrashHandler.logger.warn(CrashHandler.TAG, "Could not send crash Toast", e);

            return;
        }
    }

    static {
        ToastUtils toastutils = new ToastUtils();
        instance = toastutils;
    }
}
