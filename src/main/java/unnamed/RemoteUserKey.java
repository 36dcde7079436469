/*
 * Value key wrapping a MediaSessionManager.RemoteUserInfo: two keys are equal exactly when their
 * RemoteUserInfo objects are equal, and they hash to match.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import androidx.core.util.ObjectsCompat;

public final class RemoteUserKey implements UserKey {
    public final MediaSessionManager.RemoteUserInfo userInfo;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RemoteUserKey)) {
            return false;
        } else {
            RemoteUserKey otherKey = (RemoteUserKey) other;
            return this.userInfo.equals(otherKey.userInfo);
        }
    }

    @Override
    public int hashCode() {
        // ObjectsCompat.hash hashes a one-element array, so the result differs from
        // userInfo.hashCode() but stays consistent with equals.
        return ObjectsCompat.hash(this.userInfo);
    }

    public RemoteUserKey(MediaSessionManager.RemoteUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public RemoteUserKey(String packageName, int pid, int uid) {
        this.userInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
