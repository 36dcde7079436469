package unnamed;

import android.content.Intent;

/**
 * Stand-in for the QQ SDK's hand-over of a share or sign-in result to its listener: there is no QQ
 * SDK in this build (DeviceUtils.getApi() is null), so no result is ever handled.
 */
public abstract class ShareResultHandler {

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, LoginCallback listener) {
        return false;
    }
}
