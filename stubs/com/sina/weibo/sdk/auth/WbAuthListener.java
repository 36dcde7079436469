// Stand-in for the Weibo SDK: the served one (io.github.sinaweibosdk:core) loads its native library
// on registration, which the JVM can't, and signs in through Weibo's service. This one reaches no
// service.
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
