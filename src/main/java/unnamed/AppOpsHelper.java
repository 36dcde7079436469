package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import androidx.core.app.AppOpsManagerCompat;

/**
 * The app-op check that {@link PermissionChecker} makes for its own process, which androidx core
 * 1.3.2's AppOpsManagerCompat lacks: from API 29 the op is checked (not noted) for the calling uid
 * and then for this package; before, it is noted as a proxy op.
 */
public abstract class AppOpsHelper {
    public static int checkOrNoteProxyOp(Context context, int proxyUid, String op, String proxiedPackageName) {
        if (Build.VERSION.SDK_INT >= 29) {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            int checkProxyMode = appOpsManager.unsafeCheckOpNoThrow(op, Binder.getCallingUid(), proxiedPackageName);
            if (checkProxyMode != AppOpsManager.MODE_ALLOWED) {
                return checkProxyMode;
            }
            return appOpsManager.unsafeCheckOpNoThrow(op, proxyUid, context.getOpPackageName());
        }
        return AppOpsManagerCompat.noteProxyOpNoThrow(context, op, proxiedPackageName);
    }
}
