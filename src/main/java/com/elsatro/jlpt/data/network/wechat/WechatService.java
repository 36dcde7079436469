/*
 * Describes the two WeChat OAuth GET calls, the token exchange and the user-info lookup, as
 * query-parameter requests. The nested helper fills in a default secret, app id and grant type, so
 * a caller need only supply the code.
 */
package com.elsatro.jlpt.data.network.wechat;

import com.elsatro.jlpt.data.network.model.resp.WechatToken;
import com.elsatro.jlpt.data.network.model.resp.WechatUserInfo;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import unnamed.StringDecoder;

public interface WechatService {

    @GET("sns/oauth2/access_token")
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<WechatToken> getTokenUnionId(@Query("code") String code,
                                          @Query("secret") String secret,
                                          @Query("appid") String appId,
                                          @Query("grant_type") String grantType);


    @GET("sns/userinfo")
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<WechatUserInfo> getUserInfo(@Query("access_token") String token,
                                         @Query("openid") String uid);

    abstract class WechatServiceDefaults {
        /**
         * 默认参数桥接：mask 中置位的参数使用默认值
         */
        public static Flowable getTokenUnionIdWithDefaults(WechatService wechatService,
                                                           String code, String secret, String appId, String grantType, int mask, Object marker) {
            // Any non-null marker aborts with UnsupportedOperationException before the service is
            // called.
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecoder.decode("",""));
            }
            // Each set bit of mask replaces one parameter: 2 for secret, 4 for appId and 8 for
            // grantType. Bit 1 is never tested, so code always goes through as passed. For
            // example, mask 6 keeps the given grantType and defaults the other two.
            if ((mask & 2) != 0) {
                secret = StringDecoder.decode("","");
            }
            if ((mask & 4) != 0) {
                appId = StringDecoder.decode("","");
            }
            if ((mask & 8) != 0) {
                grantType = StringDecoder.decode("","");
            }
            return wechatService.getTokenUnionId(code, secret, appId, grantType);
        }
    }
}
