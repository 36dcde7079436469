/*
 * Declares Retrofit form-post endpoints for AI analysis records keyed by qId. They fetch one
 * record or a list by updatedVersion, increment the good, bad and view counters, and add an
 * analysis task with its content. Every method posts URL-encoded fields and returns a Flowable of
 * the BaseResponse envelope that is sent only when subscribed.
 */
package com.elsatro.jlpt.data.network.analysis;

import com.elsatro.jlpt.data.network.model.resp.RespAIAnalysisBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * queryDetail and addTask identify an item by the qId and nType pair, while the counter methods
 * send qId alone. updatedVersion is an int form field, so 5 is sent as updatedVersion=5.
 */
public interface AnalysisService {

    // AI解析详情
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("query/detail")
    Flowable<BaseResponse<RespAIAnalysisBean>> queryDetail(@Field("updatedVersion") int updatedVersion,
                                                           @Field("qId") String qId,
                                                           @Field("nType") String nType);


    // AI解析列表
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("query/list")
    Flowable<BaseResponse<List<RespAIAnalysisBean>>> queryList(@Field("updatedVersion") int updatedVersion);

    // AI解析投票
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("update/count/good")
    Flowable<BaseResponse<Boolean>> updateGoodCount(@Field("qId") String qId);

    // AI解析投票
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("update/count/bad")
    Flowable<BaseResponse<Boolean>> updateBadCount(@Field("qId") String qId);

    // AI解析浏览计数
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("update/count/view")
    Flowable<BaseResponse<Boolean>> updateViewCount(@Field("qId") String qId);

    // AI解析任务
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("add/task")
    Flowable<BaseResponse<Boolean>> addTask(@Field("qId") String qId,
                                            @Field("nType") String nType,
                                            @Field("content") String content);



}
