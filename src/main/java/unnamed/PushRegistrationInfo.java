/*
 * An immutable pair of push platform name and token, fixed by the constructor.
 */
package unnamed;

/**
 * 推送注册信息: 推送平台与其令牌
 */
public class PushRegistrationInfo {
    public final String platform;
    public final String token;

    public PushRegistrationInfo(String platform, String token) {
        this.platform = platform;
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Joins the two parts with a colon: platform "p" and token "t" give "p:t", and a null part
        // prints as "null".
        return platform + ":" + token;
    }
}
