package unnamed;

import com.elsatro.jlpt.utils.UserInfoSyncUtils;

/**
 * When the server last confirmed the signed-in user: the time UserInfoSyncUtils stored on its last
 * successful fetch of the user's info (0 before the first, or after the sync times were cleared).
 */
public class LoginTimeStore {

    public static long getLoginTimeMillis() {
        return UserInfoSyncUtils.getInstance().getUserInfoSyncTime();
    }
}
