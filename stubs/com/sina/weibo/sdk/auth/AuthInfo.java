// Stand-in for the Weibo SDK: the served one (io.github.sinaweibosdk:core) loads its native library
// on registration, which the JVM can't, and signs in through Weibo's service. This one reaches no
// service.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
