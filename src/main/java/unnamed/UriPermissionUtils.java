/*
 * Lets every app that can answer an intent read and write one uri, to be called before the intent
 * is sent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * 授予处理 Intent 的应用读写 Uri 的权限
 */
public abstract class UriPermissionUtils {

    public static void grantUriPermissions(Context context, Intent intent, Uri uri) {
        // MATCH_DEFAULT_ONLY keeps only activities with the default category, the ones an implicit
        // startActivity can reach. An empty list grants nothing.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : resInfoList) {
            context.grantUriPermission(resInfo.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
