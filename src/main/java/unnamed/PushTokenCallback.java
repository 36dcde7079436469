package unnamed;

/**
 * 推送令牌的回调, 没有令牌时为 null
 */
public interface PushTokenCallback {
    void onToken(PushRegistrationInfo info);
}
