/*
 * Declares the Retrofit endpoints for news categories, news lists, news details, listening lists
 * and update checks; Retrofit builds the implementation, and each call is a POST whose JSON reply
 * is wrapped in BaseResponse and delivered through an RxJava Flowable. With Retrofit's RxJava
 * adapter, no request is sent until the Flowable is subscribed, and each subscription sends it
 * again. The methods share no state and need no call order, although the filtered lists take a
 * date or guid string plus an int type that the caller supplies.
 */
package com.elsatro.jlpt.data.network;

import com.elsatro.jlpt.data.local.nhk.entities.NHKCateRespBean;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsCheckRespBean;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsDetailRespBean;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsRespBean;
import com.elsatro.jlpt.data.local.nhk.entities.NHKRadioRespBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NHKService {

    /**
     *
     * 获取新闻分类列表
     */
    @POST("news/category")
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<List<NHKCateRespBean>>> getNewsCateList();

    /**
     *
     * 根据日期和类型获取新闻分类列表
     */
    @POST("news/category/date")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<List<NHKCateRespBean>>> getNewsCateListByDate(@Field(value = "pubDate",encoded = true) String pubDate,
                                                                        @Field(value = "type",encoded = true) int type);

    /**
     *
     * 获取新闻列表
     */
    @POST("news")
    @Headers({
            "Content-Type:application/x-www-form-urlencoded",
            "X-SBRY-CACHE:1",
            "X-SBRY-Y:end"
    })
    Flowable<BaseResponse<List<NHKNewsRespBean>>> getNewsEasyList();

    /**
     *
     * 根据日期和类型筛选新闻列表
     */
    @POST("news/type")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<List<NHKNewsRespBean>>> getNewsEasyListType(@Field(value = "newsDate",encoded = true) String date,
                                                                  @Field(value = "type",encoded = true) int type);

    /**
     *
     * 获取新闻详细信息
     */
    @POST("news/detail")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<NHKNewsDetailRespBean>> getNewsEasyDetail(@Field(value = "newsId",encoded = true) String id);

    /**
     *
     * 获取新闻听力列表
     */
    @POST("news/radio")
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<List<NHKRadioRespBean>>> getNewsRadioList();

    /**
     *
     * 根据guid和类型筛选新闻听力列表
     */
    @POST("news/radio/type")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<List<NHKRadioRespBean>>> getNewsRadioListById(@Field(value = "guid",encoded = true) String date,
                                                                      @Field(value = "type",encoded = true) int type);

    /**
     *
     * 获取文章更新检查列表
     */
    @POST("news/check/list")
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<List<NHKNewsCheckRespBean>>> getNewsEasyCheckList();

    /**
     *
     * 检查新闻更新, 返回 Long 值
     */
    @POST("news/check/update")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<Long>> checkUpdate(@Field(value = "newsId",encoded = true) String newsId,
                                             @Field(value = "visibility",encoded = true) int visibility);

}
