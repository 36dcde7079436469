/*
 * Shows a toast for a non-null context; any RuntimeException from building or showing the toast is
 * logged through the ACRA log and not rethrown.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;
import org.acra.ACRA;

public final class ToastUtils {
    public static final ToastUtils instance;

    public static final void showToast(Context context, String msg, int duration) {
        // A null context throws from the Kotlin intrinsic before any toast is tried, while msg is
        // passed on as given.
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            Toast.makeText(context, msg, duration).show();
        } catch (RuntimeException e) {
            ACRA.log.w(ACRA.LOG_TAG, "Could not send crash Toast", e);

            return;
        }
    }

    static {
        ToastUtils toastutils = new ToastUtils();
        instance = toastutils;
    }
}
