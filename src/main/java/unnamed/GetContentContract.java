/*
 * Activity-result contract for picking openable content of a given MIME type. createIntent builds
 * a GET_CONTENT intent from the type string, getSynchronousResult always yields null so the launch
 * always goes ahead, and parseResult returns the chosen Uri only on success.
 */
package unnamed;

import androidx.activity.result.contract.ActivityResultContract;
import android.content.Context;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;

public class GetContentContract extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object obj) {
        // The input must be a String MIME type; any other object fails the cast.
        return createGetContentIntent(context, (String) obj);
    }

    @Override
    public ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object obj) {
        return getSynchronousContentResult(context, (String) obj);
    }

    public Intent createGetContentIntent(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "input");
        // The OPENABLE category limits choices to content that can be opened as a stream.
        Intent type = new Intent("android.intent.action.GET_CONTENT").addCategory("android.intent.category.OPENABLE").setType(str);
        Intrinsics.checkNotNullExpressionValue(type, "Intent(Intent.ACTION_GET\u2026          .setType(input)");
        return type;
    }

    public final ActivityResultContract.SynchronousResult getSynchronousContentResult(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "input");
        return null;
    }

    @Override
    public final Uri parseResult(int i, Intent intent) {
        // -1 is Activity.RESULT_OK; any other code, such as 0 for a cancel, discards the intent,
        // so the result is null.
        if (i != -1) {
            intent = null;
        }
        if (intent != null) {
            return intent.getData();
        }
        return null;
    }
}
