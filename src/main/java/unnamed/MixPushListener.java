/*
 * Callbacks for push registration results and incoming notification messages, each receiving a
 * Context.
 */
package unnamed;

import android.content.Context;

import com.mixpush.core.MixPushMessage;

public interface MixPushListener {
    void onRegistered(Context p0, PushRegistrationInfo p1);
    void onNotificationMessage(Context p0, MixPushMessage p1);
}
