// Stand-in for the Weibo SDK: the served one (io.github.sinaweibosdk:core) loads its native library
// on registration, which the JVM can't, and signs in through Weibo's service. This one reaches no
// service.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String uid;
    private String accessToken;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
