/*
 * Push events for the listeners that PushManager keeps, each passed with the Android context.
 */
package unnamed;

import android.content.Context;

import com.mixpush.core.MixPushMessage;

/**
 * 推送事件: 注册成功, 收到消息
 */
public interface PushEventListener {
    void onRegistered(Context context, PushRegistrationInfo info);

    void onMessageReceived(Context context, MixPushMessage message);
}
