/*
 * Declares the Retrofit endpoints for user accounts, phone verification, membership orders, token
 * checks, scan login and score exchange. Each method returns an RxJava Flowable that wraps the
 * server's BaseResponse envelope. No request is sent until the Flowable is subscribed, and each
 * subscription sends its own request. Login, register and update post a serialized request object
 * with a Content-Type chosen by the caller and a fixed pair of custom headers. Every other method
 * except info posts URL-encoded form fields. The interface holds no state and enforces no call
 * order; verification codes are passed through as plain strings.
 */
package com.elsatro.jlpt.data.network;

import com.elsatro.jlpt.data.network.model.req.ReqUserBean;
import com.elsatro.jlpt.data.network.model.req.ReqUserRegisterBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit builds the implementation from these annotations, so the instance must come from a
 * Retrofit that has an RxJava 2 call adapter and a converter able to serialize the request beans.
 * Every path here is relative and resolves against that Retrofit's base URL.
 */
public interface UserService {

    @Headers({"X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("login")
    Flowable<BaseResponse<RespUserBean>> login(@Header("Content-Type") String contentType,
                                               @Body ReqUserBean reqUserBean);


    /**
     * Has the same shape as login, but takes the registration bean instead of ReqUserBean.
     */
    @Headers({"X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("register")
    Flowable<BaseResponse<RespUserBean>> register(@Header("Content-Type") String contentType,
                                                  @Body ReqUserRegisterBean reqUserBean);

    /**
     * Reuses ReqUserRegisterBean and the same header pair as register; only the path differs.
     */
    @Headers({"X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("update")
    Flowable<BaseResponse<RespUserBean>> update(@Header("Content-Type") String contentType,
                                                @Body ReqUserRegisterBean reqUserBean);

    /**
     * Retrofit form-encodes the annotated fields, and a null field value is left out of the form
     * rather than sent empty. The result is typed only as Boolean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("sms/send")
    Flowable<BaseResponse<Boolean>> sendSms(@Field("mobile") String phoneNum, @Field("regionCode") String regionCode);

    /**
     * userId is a primitive long, so it is always present. Retrofit writes it with String.valueOf,
     * so 42 becomes userId=42 in the body next to mobile and verifyCode.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("bind/sms")
    Flowable<BaseResponse<RespUserBean>> bindBySms(@Field("mobile") String phoneNum, @Field("userId") long userId, @Field("verifyCode") String sms);

    /**
     * Sends five fields in one request: the current mobile with its code and the new mobile with
     * its code. Both codes must therefore be known before calling.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("bind/update")
    Flowable<BaseResponse<RespUserBean>> updateBindBySms(@Field("mobile") String phoneNum, @Field("userId") long userId,
                                                         @Field("verifyCode") String sms,
                                                         @Field("mobileNew") String phoneNumNew,
                                                         @Field("verifyCodeNew") String smsNew);

    /**
     * Unlike the bind calls, this form carries no userId, only mobile, password and verifyCode.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("updatePwd/sms")
    Flowable<BaseResponse<RespUserBean>> updatePwdBySms(@Field("mobile") String phoneNum, @Field("password") String pwd, @Field("verifyCode") String sms);

    /**
     * Both fields are strings, so numeric codes must be formatted by the caller first; a null
     * examType is dropped from the form.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("update/examsite")
    Flowable<BaseResponse<Boolean>> updateUserExamSiteCode(@Field("code") String code, @Field("examType") String examType);

    /**
     * The path is just the id, so info(42) posts to 42 under the base URL. With no body or fields,
     * Retrofit sends an empty POST body.
     */
    @POST("{userId}")
    Flowable<BaseResponse<RespUserBean>> info(@Path("userId") long userId);

    /**
     * Sends only userId as a form field and gets back a Boolean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("unregister")
    Flowable<BaseResponse<Boolean>> unregister(@Field("userId") long userId);

    // VIP支付相关
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("alipay/order/create")
    Flowable<BaseResponse<String>> createOrder(@Field("userId") long userId,
                                               @Field("productId") long productId);

    // VIP支付相关
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("wxpay/order/create")
    Flowable<BaseResponse<String>> createWxOrder(@Field("userId") long userId,
                                               @Field("productId") long productId,
                                               @Field("outTradeNo") String outTradeNo);

    // VIP支付相关
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("alipay/order/query")
    Flowable<BaseResponse<RespUserBean>> fetchOrderStatus(@Field("outOrderNo") String outOrderNo);

    // VIP支付相关
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("wxpay/order/query")
    Flowable<BaseResponse<RespUserBean>> fetchWxOrderStatus(@Field("outOrderNo") String outOrderNo);

    /**
     * Takes the same two fields as the Alipay create call and also returns a String. Unlike the
     * WeChat create call, no outTradeNo is supplied.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("googlepay/order/create")
    Flowable<BaseResponse<String>> createGooglePayOrder(@Field("userId") long userId,
                                               @Field("productId") long productId);

    /**
     * Sends four string fields that tie an order number to a Google Play purchase, and returns a
     * RespUserBean in the same response.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("googlepay/order/update")
    Flowable<BaseResponse<RespUserBean>> updateGooglePayOrder(@Field("outOrderNo") String outOrderNo,
                                               @Field("googleOrderId") String googleOrderId,
                                               @Field("purchaseToken") String purchaseToken,
                                               @Field("sign") String sign);

    // VIP用户相关
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("validate/token")
    Flowable<BaseResponse<Boolean>> tokenValidate(@Field("token") String token,
                                                  @Field("userId") long userId);

    // 扫码登录
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("login/scan")
    Flowable<BaseResponse<Boolean>> scanLogin(@Field("token") String token);

    /**
     * payType is a bare int whose values are not defined here. The result is typed as Object, so
     * any payload is left to the caller.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("add/payRequestRecord")
    Flowable<BaseResponse<Object>> addPayRequestRecord(@Field("userId") long userId,
                                               @Field("productId") long productId,
                                                       @Field("payType") int payType);

    /**
     * Takes the same two fields as the order create calls, but returns a RespUserBean instead of
     * an order string.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("add/vipRecord")
    Flowable<BaseResponse<RespUserBean>> addVipRecord(@Field("userId") long userId,
                                                       @Field("productId") long productId);

    // 试题解析兑换
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("exchange/pdf/name")
    Flowable<BaseResponse<Object>> exchangePdfByName(@Field("userId") long userId,
                                                      @Field("questionCount") int questionCount,
                                                      @Field("configName") String configName);

    /**
     * Sends only userId and, like addVipRecord, returns a RespUserBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("add/vipShareRecord")
    Flowable<BaseResponse<RespUserBean>> addShareVipRecord(@Field("userId") long userId);

    /**
     * Unlike exchangeScore below, it sends no score or rankExam, and its payload is an untyped
     * Object.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("exchange/score")
    Flowable<BaseResponse<Object>> exchangeToScore(@Field("userId") long userId);

    // 广告，分数互兑
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("exchangeV2")
    Flowable<BaseResponse<Object>> exchangeScore(@Field("userId") long userId,
                                                 @Field("score") int score,
                                                 @Field("rankExam") int rankExam);

}
