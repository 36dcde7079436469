/*
 * Checks a permission for a pid and uid in two stages: first the plain permission grant, then the
 * app-op tied to that permission, noted against a package. The result is 0 for granted, -1 when
 * the permission is denied or the uid has no package, and -2 when the app-op refuses.
 */
package unnamed;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.util.ObjectsCompat;
import android.content.Context;

public abstract class PermissionChecker {
    public static int checkPermissionForUid(Context context, String str, int i, int i2, String str2) {
        int result;
        if (context.checkPermission(str, i, i2) == -1) {
            return -1;
        }
        String op = AppOpsManagerCompat.permissionToOp(str);
        // A permission with no app-op is settled by the first check alone.
        if (op == null) {
            return 0;
        }
        // With no package given, the uid's first package is used; a uid with no packages is
        // denied.
        if (str2 == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(i2);
            if (packagesForUid != null && packagesForUid.length > 0) {
                str2 = packagesForUid[0];
            } else {
                return -1;
            }
        }
        if (android.os.Process.myUid() == i2 && ObjectsCompat.equals(context.getPackageName(), str2)) {
            result = AppOpsHelper.checkOrNoteProxyOp(context, i2, op, str2);
        } else {
            result = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, str2);
        }
        // Any non-zero app-op mode, e.g. ignored or errored, maps to -2.
        if (result != 0) {
            return -2;
        }
        return 0;
    }

    public static int checkSelfPermission(Context context, String str) {
        // Checks the calling process's own pid, uid and package.
        return checkPermissionForUid(context, str, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
    }
}
