/*
 * Wraps the WeChat OAuth endpoints in a singleton. A static block builds the Retrofit service
 * once, getAccessToken exchanges an authorization code for a token, and fetchUserInfo reads the
 * profile with that token and openid. Both return Flowables that subscribe and deliver on the
 * inherited cache scheduler.
 */
package com.elsatro.jlpt.data.network.wechat;

import com.elsatro.jlpt.data.network.model.resp.WechatToken;
import com.elsatro.jlpt.data.network.model.resp.WechatUserInfo;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ApiClient;

public final class WechatClient extends ApiClient {

    public static final WechatClient INSTANCE = new WechatClient();
    /**
     * Assigned by the static block below, which runs after INSTANCE has been constructed.
     */
    public static WechatService service;

    static {
        // Passes 10 seconds to the inherited Retrofit builder before create() makes the service
        // proxy.
        Object create = INSTANCE.createRetrofitWithInterceptor(StringDecoder.decode("",""),
                StringDecoder.decode("",""), 10L, TimeUnit.SECONDS).create(WechatService.class);
        Intrinsics.checkNotNullExpressionValue(create, StringDecoder.decode("",""));
        service = (WechatService) create;
    }

    public final Flowable<WechatToken> getAccessToken(String code) {
        Intrinsics.checkNotNullParameter(code, StringDecoder.decode("",""));
        // Mask 14 is 2|4|8, so the secret, appId and grant type take their defaults and only the
        // code comes from the caller; the trailing null marker keeps the helper from throwing.
        Flowable<WechatToken> subscribeOn = WechatService.WechatServiceDefaults.getTokenUnionIdWithDefaults(
                service, code, null, null, null, 14, null).subscribeOn(getCacheScheduler()).observeOn(getCacheScheduler());
        Intrinsics.checkNotNullExpressionValue(subscribeOn,
                StringDecoder.decode("",""));
        return subscribeOn;
    }

    public final Flowable<WechatUserInfo> fetchUserInfo(String accessToken, String openId) {
        Intrinsics.checkNotNullParameter(accessToken, StringDecoder.decode("",""));
        Intrinsics.checkNotNullParameter(openId, StringDecoder.decode("",""));
        Flowable<WechatUserInfo> subscribeOn = service.getUserInfo(accessToken, openId).subscribeOn(getCacheScheduler())
                .observeOn(getCacheScheduler());
        Intrinsics.checkNotNullExpressionValue(subscribeOn,
                StringDecoder.decode("",""));
        return subscribeOn;
    }
}
