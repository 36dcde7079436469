/*
 * Retrofit interface for the app's common backend calls: updates and config, conversations,
 * feedback, ads, points and prices, SQL lists, QA, news, error reports and push tokens. Every
 * method is a POST returning an RxJava Flowable of BaseResponse that wraps the payload. With
 * Retrofit's RxJava adapter no request goes out until that Flowable is subscribed. Form methods
 * send @Field values with encoded = true, so Retrofit does not escape them and callers must pass
 * values already fit for a form body. JSON-body methods take the Content-Type as a header
 * argument, while the X-SBRY headers are fixed strings that Retrofit simply sends.
 */
package com.elsatro.jlpt.data.network;

import com.elsatro.jlpt.data.network.model.req.ReqErrorReport;
import com.elsatro.jlpt.data.network.model.req.ReqFeedBackBean;
import com.elsatro.jlpt.data.network.model.req.ReqPushTokenBean;
import com.elsatro.jlpt.data.network.model.resp.RespAdBean;
import com.elsatro.jlpt.data.network.model.resp.RespBaseBean;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.data.network.model.resp.RespErrorReport;
import com.elsatro.jlpt.data.network.model.resp.RespFeedBackBean;
import com.elsatro.jlpt.data.network.model.resp.RespNewsBean;
import com.elsatro.jlpt.data.network.model.resp.RespPointBean;
import com.elsatro.jlpt.data.network.model.resp.RespPriceBean;
import com.elsatro.jlpt.data.network.model.resp.RespQABean;
import com.elsatro.jlpt.data.network.model.resp.RespSqlBean;
import com.elsatro.jlpt.data.network.model.resp.RespUpdateBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.ReqConversationBean;
import com.elsatro.jlpt.model.api.common.ReqMonthlyBean;
import com.elsatro.jlpt.model.api.common.ReqPageBean;
import com.elsatro.jlpt.model.api.common.RespConversationBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommonService {

    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @FormUrlEncoded
    @POST("get/update")
    Flowable<BaseResponse<RespUpdateBean>> getUpdate(@Field(value = "name", encoded = true) String configName);

    /**
     * The caller supplies the Content-Type, for example "application/json", because it is a
     * parameter rather than a fixed header; the ReqPageBean body is serialized by the converter
     * set on the Retrofit instance.
     */
    @Headers({"X-SBRY-CACHE:1", "X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("get/list/conversation")
    Flowable<BaseResponse<ArrayList<RespConversationBean>>> getConversationList(@Header("Content-Type") String application_json, @Body ReqPageBean pageBean);


    /**
     * Sends an empty POST; unlike getConversationList it has no cache header and no page body.
     */
    @POST("get/list/conversation/recently")
    Flowable<BaseResponse<ArrayList<RespConversationBean>>> getConversationListRecently();

    /**
     * Both ids travel in the query string even though the method is POST; skipping escaping is
     * harmless for long values. The payload is a boxed Integer.
     */
    @Headers("X-SBRY-CACHE:1")
    @POST("get/conversation/unreadCount")
    Flowable<BaseResponse<Integer>> getConversationUnreadCount(@Query(value = "userId", encoded = true) long userId, @Query(value = "beginId", encoded = true) long beginId);

    /**
     * Carries no cache header, unlike getConversationList, and takes its Content-Type from the
     * caller like the other JSON-body methods.
     */
    @Headers({"X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("add/conversation")
    Flowable<BaseResponse<RespConversationBean>> addConversation(@Header("Content-Type") String application_json, @Body ReqConversationBean addConversationBean);


    @POST("get/list/feedback/recently")
    Flowable<BaseResponse<ArrayList<RespFeedBackBean>>> getFeedbackListRecently();

    /**
     * Has neither a Content-Type parameter nor X-SBRY headers, so the body's content type comes
     * from the Retrofit converter alone.
     */
    @POST("add/feedback")
    Flowable<BaseResponse<RespFeedBackBean>> addFeedBack(@Body ReqFeedBackBean addFeedBackBean);

    @Headers("X-SBRY-CACHE:1")
    @POST("get/list/ads")
    Flowable<BaseResponse<ArrayList<RespAdBean>>> getAds();

    /**
     * The page variants of the point list share these headers and a caller-supplied Content-Type.
     */
    @Headers({"X-SBRY-CACHE:1", "X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("get/list/point")
    Flowable<BaseResponse<ArrayList<RespPointBean>>> getPointList(@Header("Content-Type") String application_json, @Body ReqPageBean pageBean);

    /**
     * Same as getPointList except that the body is a ReqMonthlyBean instead of a page bean.
     */
    @Headers({"X-SBRY-CACHE:1", "X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("get/list/point/monthly")
    Flowable<BaseResponse<ArrayList<RespPointBean>>> getPointListMonthly(@Header("Content-Type") String contentType, @Body ReqMonthlyBean month);

    @Headers({"X-SBRY-CACHE:1", "X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("get/list/point/add")
    Flowable<BaseResponse<ArrayList<RespPointBean>>> getAddPointList(@Header("Content-Type") String application_json, @Body ReqPageBean pageBean);

    @Headers({"X-SBRY-CACHE:1", "X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("get/list/point/cost")
    Flowable<BaseResponse<ArrayList<RespPointBean>>> getCostPointList(@Header("Content-Type") String application_json, @Body ReqPageBean pageBean);

    /**
     * Five unescaped form fields, each turned into text in parameter order. For example, userId 42
     * and rightRate 80 start the body as userId=42&rightRate=80. Retrofit omits a null shareTo or
     * credit from the body.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("add/point")
    Flowable<BaseResponse<RespPointBean>> addPoint(@Field(value = "userId", encoded = true) long userId,
                                                   @Field(value = "rightRate", encoded = true) int rightRate,
                                                   @Field(value = "shareTo", encoded = true) String shareTo,
                                                   @Field(value = "credit", encoded = true) String credit,
                                                   @Field(value = "type", encoded = true) long type);

    /**
     * Platform and AppVersion are per-call headers, and Retrofit leaves out a header whose
     * argument is null.
     */
    @POST("get/list/price")
    Flowable<BaseResponse<ArrayList<RespPriceBean>>> getPriceList(@Header("Platform") String platform, @Header("AppVersion") String appVersion);

    /**
     * Same signature and element type as getPriceList; only the path differs.
     */
    @POST("get/list/exchange")
    Flowable<BaseResponse<ArrayList<RespPriceBean>>> getExchangeList(@Header("Platform") String platform, @Header("AppVersion") String appVersion);

    /**
     * Returns a RespUserBean rather than a point record.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cost/point")
    Flowable<BaseResponse<RespUserBean>> costPoint(@Field(value = "userId", encoded = true) long userId,
                                                   @Field(value = "productId", encoded = true) long productId);

    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @POST("get/config")
    Flowable<BaseResponse<RespConfigBean>> getConfig(@Field(value = "name", encoded = true) String configName);

    /**
     * Retrofit repeats the varargs field once per element, so names "a" and "b" give
     * names=a&names=b. An empty array sends no names field at all.
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @POST("get/list/config")
    Flowable<BaseResponse<ArrayList<RespConfigBean>>> getConfigList(@Field(value = "names", encoded = true) String... configNames);

    /**
     * Same as getConfigList plus an X-SBRY-CACHE-DURATION header taken from the caller as a string
     * such as "30".
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @POST("get/list/config")
    Flowable<BaseResponse<ArrayList<RespConfigBean>>> getConfigListWithHeaders(@Header("X-SBRY-CACHE-DURATION") String timeInMinutes, @Field(value = "names", encoded = true) String... configNames);

    /**
     * Single-name counterpart of getConfigListWithHeaders.
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @POST("get/config")
    Flowable<BaseResponse<RespConfigBean>> getConfigWithHeaders(@Header("X-SBRY-CACHE-DURATION") String timeInMinutes, @Field(value = "name", encoded = true) String configName);

    /**
     * Has no cache header; name and extra go out as unescaped form fields, and a Boolean comes
     * back.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("update/config/extra")
    Flowable<BaseResponse<Boolean>> updateConfigExtra(@Field(value = "name", encoded = true) String name, @Field(value = "extra", encoded = true) String extra);

    /**
     * Sends a single int version; getSqlListByName sends parallel arrays instead.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("get/sql")
    Flowable<BaseResponse<ArrayList<RespSqlBean>>> getSqlList(@Field(value = "userSqlVersion", encoded = true) int userSqlVersion);

    /**
     * Both arrays become repeated fields in parameter order. For example, versions {3,5} and names
     * {"x","y"} give userSqlVersions=3&userSqlVersions=5&dbNames=x&dbNames=y. Pairing a version
     * with a name therefore depends on both arrays having the same length and order.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @FormUrlEncoded
    @POST("get/sql/names")
    Flowable<BaseResponse<ArrayList<RespSqlBean>>> getSqlListByName(@Field(value = "userSqlVersions", encoded = true) int[] userSqlVersionArr, @Field(value = "dbNames", encoded = true) String[] dbNames);

    /**
     * Declared with a raw BaseResponse, so the payload type is unchecked; the configured converter
     * serializes the list body.
     */
    @Headers({"X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("add/sql")
    Flowable<BaseResponse> addSqlBean(@Header("Content-Type") String application_json, @Body List<RespSqlBean> sqlList);

    /**
     * Cached list call with no parameters.
     */
    @Headers("X-SBRY-CACHE:1")
    @POST("get/list/qa")
    Flowable<BaseResponse<ArrayList<RespQABean>>> getQAList();

    @Headers("X-SBRY-CACHE:1")
    @POST("get/list/news")
    Flowable<BaseResponse<ArrayList<RespNewsBean>>> getNews();

    /**
     * Add and update both send a ReqErrorReport body and get back a single RespErrorReport.
     */
    @POST("add/errorReport")
    Flowable<BaseResponse<RespErrorReport>> addErrorReport(@Body ReqErrorReport errorReport);

    @POST("update/errorReport")
    Flowable<BaseResponse<RespErrorReport>> updateErrorReport(@Body ReqErrorReport errorReport);

    @POST("get/list/errorReport/{questionId}")
    Flowable<BaseResponse<ArrayList<RespErrorReport>>> getErrorReportsByQuestionId(@Path("questionId") String questionId);

    @POST("get/list/errorReport/time")
    Flowable<BaseResponse<ArrayList<RespErrorReport>>> getErrorReportTime();

    @POST("get/list/errorReport/words")
    Flowable<BaseResponse<ArrayList<RespErrorReport>>> getErrorReportWords();

    @POST("get/list/errorReport")
    Flowable<BaseResponse<ArrayList<RespErrorReport>>> getErrorReports();

    @POST("get/list/errorReport/more")
    Flowable<BaseResponse<ArrayList<RespErrorReport>>> getErrorReportMore();

    /**
     * A boxed Long in the path; Retrofit throws while building the request if it is null.
     */
    @Headers("X-SBRY-CACHE:1")
    @POST("get/list/errorReport/userId/{userId}")
    Flowable<BaseResponse<ArrayList<RespErrorReport>>> getErrorReportsByUserId(@Path("userId") Long userId);

    /**
     * Sends the token bean as a body with no explicit Content-Type and gets back a RespBaseBean.
     */
    @POST("add/pushToken")
    Flowable<BaseResponse<RespBaseBean>> addPushToken(@Body ReqPushTokenBean pushTokenBean);
}
