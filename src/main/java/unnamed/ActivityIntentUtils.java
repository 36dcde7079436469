/*
 * Static Intent and Activity checks: one strips the URI permission grant bits from an Intent's
 * flags, and the other decides whether an Activity was started for a result by a different
 * package.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public abstract class ActivityIntentUtils {

    // URI permission grant flags
    private static final int MUST_CLEAR = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;

    public static void clearNewTaskFlags(Intent intent) {
        if (intent != null) {
            intent.setFlags(intent.getFlags() & ~MUST_CLEAR);
        }
    }

    public static boolean isCalledFromExternalApp(Activity activity) {
        // Any missing piece counts as external, so each of these returns true: a null activity, no
        // calling activity (not started for a result), or a calling component with no package
        // name.
        if (activity == null) return true;
        ComponentName callingComponent = activity.getCallingActivity();
        if (callingComponent == null) return true;
        String callingPackage = callingComponent.getPackageName();
        if (callingPackage == null) return true;
        return !callingPackage.equals(activity.getPackageName());
    }
}
